<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Contact</title></head><body>
<h1>Contact</h1>
<s:actionerror/>
<s:if test="exception != null"><p class="error"><s:property value="exception.message"/></p></s:if>
<s:if test="model.id == null"><form action="contact!create.action" method="post"></s:if>
<s:else><form action="contact!update.action" method="post">
<input type="hidden" name="entityId" value="<s:property value="model.id"/>"/></s:else>
<p>Name: <input name="model.name" value="<s:property value="model.name"/>"/></p>
<p>Birthday (yyyy-MM-dd): <input name="model.birthday" value="<s:property value="model.birthday"/>"/></p>
<p>Levels (Info ids: 1 gold, 2 silver, e.g. 1,2): <input name="model.levels" value="<s:property value="model.levels"/>"/></p>
<input type="submit" value="Save"/>
</form>
<p><a href="contact!list.action">Back to the list</a></p>
</body></html>
