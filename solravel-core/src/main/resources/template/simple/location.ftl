<div class="location"><#if parameters.content??><#list parameters.content as part><#if part_index gt 0> &gt; </#if>${part?html}</#list></#if></div>
