<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Unauthorized</title></head><body>
<h1>Unauthorized</h1>
<p>Please <a href="login.jsp">log in</a> first.</p>
</body></html>
