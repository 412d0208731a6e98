<div class="tip">${(parameters.content!"")?html}</div>
