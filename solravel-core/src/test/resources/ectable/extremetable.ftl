<table id="${table.tableId}" class="${table.styleClass}"><caption>${table.title}</caption>
<tr><#list columns as c><th>${c.title}<#if c.sortable>*</#if></th></#list></tr>
<#list rows as r><tr><#list r.cells as cell>${cell}</#list><td>${r.bean.amount}</td></tr></#list>
</table><p>${message("toolbar.text.nextPage")} ${image("nextPage")} ${limit.page}/${limit.totalPages} ${limit.firstRow}-${limit.lastRow} of ${limit.totalRows} ${constants.TABLE_PAGE} <#list exports as e>${e.view}</#list></p>
