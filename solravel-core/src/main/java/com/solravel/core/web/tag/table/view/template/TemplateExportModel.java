/*
 * Wraps one table export for a FreeMarker template, giving its view, file name, text and image
 * path.
 */
package com.solravel.core.web.tag.table.view.template;

import org.extremecomponents.table.bean.Export;
import org.extremecomponents.table.core.TableModel;
import org.extremecomponents.table.view.html.BuilderUtils;

/**
 * One export of the table as a FreeMarker template reads it.
 */
public class TemplateExportModel {
	private final Export export;
	private final String image;

	public TemplateExportModel(TableModel model, Export export) {
		this.export = export;
		// The image path is resolved once here, while the other getters read the Export at call
		// time.
		this.image = BuilderUtils.getImage(model, export.getImageName());
	}

	public String getView() {
		return export.getView();
	}

	public String getFileName() {
		return export.getFileName();
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return export.getText();
	}
}
