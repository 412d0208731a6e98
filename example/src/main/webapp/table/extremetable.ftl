<table class="${table.styleClass!"tableRegion"}" border="1">
<#if table.title??><caption>${table.title}</caption></#if>
<tr><#list columns as c><th>${c.title}</th></#list></tr>
<#list rows as r><tr><#list r.cells as cell>${cell}</#list></tr></#list>
</table>
<p>Rows ${limit.firstRow} to ${limit.lastRow} of ${limit.totalRows}</p>
