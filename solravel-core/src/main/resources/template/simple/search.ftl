<form<#if parameters.name??> name="${parameters.name?html}" id="${parameters.name?html}"</#if> action="${(parameters.action!"")?html}" method="post">
<#if parameters.singleParamValue??><input type="hidden" name="singleParamValue" value="${parameters.singleParamValue?html}"/></#if>
<table class="searchform"><tr>
