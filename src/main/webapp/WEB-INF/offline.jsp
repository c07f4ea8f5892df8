<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>已下线</title>
</head>
<body>
	<h1>您已下线</h1>
	<p>您的登录已被注销。<a href="${messageBox.url}">重新登录</a></p>
</body>
</html>
