<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Login</title></head><body>
<h1>Login</h1>
<form action="login.action" method="post">
User: <input name="username"/> <input type="submit" value="Login"/>
</form>
</body></html>
