/*
 * A Struts2 UI tag that creates a SearchField component and copies its attributes onto it. On
 * start it takes its order from the enclosing SearchFormTag's running counter and advances that
 * counter by one, so fields get consecutive positions in page order. It also takes the form's row
 * size. It throws a JspException when no SearchFormTag encloses it.
 */
package com.solravel.core.web.tag;

import com.solravel.core.web.model.SearchField;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

/**
 * 定义一个动态构建查询条件的标签，必须嵌套在SearchFormTag内使用
 */
public class SearchFieldTag extends AbstractUITag {
	private static final long serialVersionUID = -6588077062669231407L;
	private static final Log logger = LogFactory.getLog(SearchFieldTag.class);
	/**
	 *     指定查询字段可以设置的查询类型
	 */
	private String nameTypes;
	/**
	 *      指定查询字段可以设置的比较符
	 */
	private String oriOperators;
	/**
	 *      定义当前查询条件在查询条件系列中排列的位置
	 */
	private String order = null;
	/**
	 *      定义一行中能够展示的查询条件个数
	 */
	private String rowsize; 
	private String maxlength;
	private String size;

	/**
	 * The Struts2 tag base calls this to create the component that populateParams then fills.
	 */
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new SearchField(stack, req, res);
	}

	@Override
	protected void populateParams() {
		// The base copies the common UI attributes first; the cast below holds because getBean
		// returns a SearchField.
		super.populateParams();

		SearchField searchField = ((SearchField) component);
		searchField.setNameTypes(nameTypes);
		searchField.setOriOperators(oriOperators);
		// By now order holds the value taken from the parent in doStartTag, because doStartTag
		// sets it before the base creates the component and calls this method.
		searchField.setOrder(order);
		logger.debug("设置到SearchField的Order:" + order);
		searchField.setRowsize(rowsize);
		logger.debug("设置到SearchField的rowsize:" + rowsize);
		searchField.setMaxlength(maxlength);
		searchField.setSize(size);
	}

	@Override
	public int doStartTag() throws JspException {
		// 确定查询条件标签嵌套在查询表单标签内，并从中取得顺序和每行个数
		SearchFormTag parent = (SearchFormTag) findAncestorWithClass(this,
				SearchFormTag.class);
		if (parent != null) {
			logger.debug("当前顺序是1:" + order);
			// Example: if the parent's counter is 3, this field gets order "3" and the parent
			// moves to 4 for the next field.
			setOrder(String.valueOf(parent.getOrder()));
			logger.debug("当前顺序是2:" + order);
			parent.setOrder(parent.getOrder() + 1);
			// Any rowsize given on this tag itself is overwritten by the parent's value.
			this.setRowsize(parent.getRowsize());
			logger.debug("当前行输入个数:" + parent.getRowsize());
		} else
			throw new JspException("nesting error");
		// Must come last, because the base doStartTag builds the component and copies order and
		// rowsize from the fields set above.
		return super.doStartTag();
	}

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public String getNameTypes() {
		return nameTypes;
	}

	public void setNameTypes(String nameTypes) {
		this.nameTypes = nameTypes;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOriOperators() {
		return oriOperators;
	}

	public void setOriOperators(String oriOperators) {
		this.oriOperators = oriOperators;
	}

	public String getRowsize() {
		return rowsize;
	}

	public void setRowsize(String rowsize) {
		this.rowsize = rowsize;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

}
