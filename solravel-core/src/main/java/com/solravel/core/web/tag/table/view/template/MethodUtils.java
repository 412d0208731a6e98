package com.solravel.core.web.tag.table.view.template;

import freemarker.template.SimpleHash;
import freemarker.template.TemplateMethodModel;

import java.util.List;

import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.view.html.BuilderUtils;

/**
 * The template methods a table template calls: image(name) gives the path of a table image,
 * message(key) the table's message for the key.
 */
public class MethodUtils {
	public static void initMethods(final TableModel model, SimpleHash root) {
		root.put("image", new TemplateMethodModel() {
			public Object exec(List arguments) {
				return BuilderUtils.getImage(model, (String) arguments.get(0));
			}
		});
		root.put("message", new TemplateMethodModel() {
			public Object exec(List arguments) {
				return model.getMessages().getMessage((String) arguments.get(0));
			}
		});
	}
}
