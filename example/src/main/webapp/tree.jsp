<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ancs" uri="/ancs-tags" %>
<html><head><title>Tree</title></head><body>
<h1>Contacts tree</h1>
<ancs:tree id="contacts">
  <ancs:root name="Contacts" icon="root.gif" expandAction="contact!dispatch.action?xresult=list" firstLevelEntities="contact" expand="true"/>
  <ancs:display entity="contact" expression="name" icon="contact.gif" onclick="showContact"/>
  <ancs:expand entity="contact" action="contact!dispatch.action?xresult=list" childEntities="contact"/>
  <ancs:move entity="contact" toEntity="contact" action="contact!update.action"/>
  <ancs:menu entity="contact"><ancs:menuitem name="Edit" onclick="editContact"/></ancs:menu>
</ancs:tree>
<p><a href="contact!list.action">Back to the list</a></p>
</body></html>
