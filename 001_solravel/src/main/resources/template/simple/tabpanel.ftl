<div class="tabpanel"<#if parameters.id??> id="${parameters.id?html}"</#if>>
