</tr></table>
<input type="submit" value="Search"/>
</form>
