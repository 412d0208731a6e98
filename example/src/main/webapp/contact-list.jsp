<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.solravel.core.web.tag.JspUtil" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="ancs" uri="/ancs-tags" %>
<%@ taglib prefix="ec" uri="http://www.extremecomponents.org" %>
<html><head><title>Contacts</title></head><body>
<ancs:location content="Home;Contacts"/>
<ancs:tabpanel>
  <ancs:tab name="Contacts"/>
  <ancs:tab name="New contact" url="contact!input.action"/>
  <ancs:tab name="Tree" url="contact!dispatch.action?xresult=tree"/>
</ancs:tabpanel>
<ancs:tip content="Search by name, by birthday (from, yyyy-MM-dd) and by level (gold or silver)."/>
<p>Logged in as <%= JspUtil.eval("${sessionScope.currentUser}", String.class, pageContext) %></p>

<ancs:searchform name="search" action="contact!list.action" rowsize="2">
  <ancs:searchfield label="Name" nameTypes="name" oriOperators="include" value="%{stringValues[0]}"/>
  <ancs:searchfield label="Born from" nameTypes="birthday_Date" oriOperators=">=" value="%{stringValues[1]}"/>
  <ancs:searchfield label="Level" nameTypes="levels_Info.level" oriOperators="include" value="%{stringValues[2]}"/>
</ancs:searchform>

<p>Sort by:
<s:url id="byName" includeParams="all"><s:param name="orderProperty" value="'name'"/><s:param name="descFlag" value="!descFlag"/></s:url>
<s:a href="%{byName}">name</s:a>
<s:url id="byBirthday" includeParams="all"><s:param name="orderProperty" value="'birthday'"/><s:param name="descFlag" value="!descFlag"/></s:url>
<s:a href="%{byBirthday}">birthday</s:a>
(<s:if test="descFlag">descending</s:if><s:else>ascending</s:else>)</p>

<h2>FreeMarkerView</h2>
<ec:table items="list" var="c" action="contact!list.action" title="Contacts" imagePath="/table/*.gif"
    view="com.solravel.core.web.tag.table.view.FreeMarkerView" showPagination="false" filterable="false" sortable="false">
  <ec:row>
    <ec:column property="name" title="Name"/>
    <ec:column property="birthday" title="Birthday" cell="date" format="yyyy-MM-dd"/>
    <ec:column property="levels" title="Levels"/>
    <ec:column property="id" title="Actions"><a href="contact!input.action?entityId=${c.id}">edit</a>
      <a href="contact!remove.action?entityId=${c.id}">remove</a></ec:column>
  </ec:row>
</ec:table>

<p>Pages:
<s:iterator value="pages"><s:url id="page" includeParams="all"><s:param name="si" value="top * mrc"/></s:url>
<s:a href="%{page}"><s:property value="top + 1"/></s:a></s:iterator>
(<s:property value="resultsCount"/> contacts)</p>

<h2>Strusts2ManagerView</h2>
<ec:table items="list" var="c" action="contact!list.action" title="Names" imagePath="/table/*.gif"
    view="com.solravel.core.web.tag.table.view.Strusts2ManagerView" showPagination="false" filterable="false" sortable="false">
  <ec:row><ec:column property="name" title="Name"/></ec:row>
</ec:table>
</body></html>
