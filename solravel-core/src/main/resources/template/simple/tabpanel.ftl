<div class="tabpanel"<#if parameters.id?has_content> id="${parameters.id?html}"</#if>>
