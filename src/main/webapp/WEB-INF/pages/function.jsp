<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>函数</title></head>
<body>
<s:if test="function == null">未找到函数 <s:property value="%{getRequestPara('name')}"/></s:if>
<s:else>
<table border="1">
  <tr><th>函数名</th><td><s:property value="function.id"/></td></tr>
  <tr><th>显示名</th><td><s:property value="function.name"/></td></tr>
  <tr><th>含义</th><td><s:property value="function.description"/></td></tr>
  <tr><th>用法</th><td><s:property value="function.usage"/></td></tr>
  <tr><th>实现类</th><td><s:property value="function.implementClass"/></td></tr>
</table>
</s:else>
</body>
</html>
