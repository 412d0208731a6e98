/*
 * Provides a Struts2 action base class that turns search criteria into entity queries, pages
 * through the results, and creates, updates, refreshes and removes persistent entities through an
 * injected EntityManager. Criteria arrive as three index-aligned string arrays: nameTypes,
 * oriOperators and stringValues. They can be extended by a '#'-separated singleParamValue, by
 * subclass-supplied arrays and by numbered entries in the action's text resources.
 * prepareParameters saves, loads or clears them in the session, then filters, merges and
 * type-converts them into names, operators and values. getResults, getAllResults and
 * getDatabaseResultsCount each call prepareParameters before querying. The paging getters derive
 * start indexes and page numbers from si, mrc and the cached result count. Subclasses must supply
 * getModel, setModel and a non-null getPersistentClass for lookups and queries to work.
 */
package com.solravel.core.web.actions;

import com.solravel.core.PersistPreparable;
import com.solravel.core.PersistentEntity;
import com.solravel.core.Recordable;
import com.solravel.core.UniqueNameEntity;
import com.solravel.core.exception.BSIException;
import com.solravel.core.model.info.Info;
import com.solravel.core.service.EntityManager;
import com.solravel.core.util.CollectionUtils;
import com.solravel.core.util.PreparedParameter;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通用核心的Action父类, 必须实现
 *     getModel(),setModel这两个方法
 *     
 * 注：方法可以自己改进，直接覆盖
 */
public abstract class CoreActionSupport extends ActionSupport {
	/**
	 * Built from getClass(), so log output is filed under the concrete subclass rather than this
	 * base class.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	//-------------------------
	//本项目的全局变量
	public static String CONTEXT_PATH;
	//共享的日期格式，每次使用其副本，因为SimpleDateFormat不是线程安全的
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Minute-precision pattern that parseValue uses for date strings of 11 or more characters;
	 * shorter strings go through sdf.
	 */
	private static final SimpleDateFormat HmSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * When a criterion value equals this marker, parseValue returns a Java null for it whatever
	 * its type, so the values array carries null at that position.
	 */
	public static String NULL_STRING = "[NULL]";//数据库存储的null标记
    /**
     * Built once by getPagesCountList and then returned as is, so a later call with a different
     * showCount still gets the first array.
     */
    private int[] pagesCountList = null;//记录动态生成的可点击的页面标号列表
    /**
     * getMrc falls back to this through getMaxResultCount whenever mrc is 0.
     */
    protected int maxResultCount = 0;//返回最大记录数，如果没有设置值，则使用缺省值
    //-------------------------
    private int si;//查询时候的起始记录的索引
    /**
     * 0 means unset; getMrc replaces it lazily with getMaxResultCount().
     */
    private int mrc;//查询时候的结果数目
    /**
     * Set by getResultsCount on its first call and never reset in this class, so the count stays
     * fixed for the rest of the action instance.
     */
    private int resultCount = -1;//已知查询结果数，主要用来缓存，-1表示未初始化
    /**
     * The text after the last '_' is the type name passed to parseValue, e.g. "age_Integer" gives
     * name "age" and type "Integer". An entry may also carry a "|name_type,operator,value" pair
     * suffix.
     */
    private String[] nameTypes;//查询数据库实体域名称及类型，格式为$name_$type
    /**
     * Index-aligned with nameTypes and oriOperators; an empty string here drops that criterion in
     * prepareParameters.
     */
    private String[] stringValues;//查询数据库实体域值，是字符型，需要转换为相应的$type类型
    /**
     * An operator containing "and_", "or_" or "not_" makes parseValue read the matching value as a
     * comma-separated list.
     */
    private String[] oriOperators;//原始操作者定义,说明是and还是or等
    private String singleParamValue;//自定义查询条件，格式为nameType,operator,value，多组通过#分割
    /**
     * names, operators and values are the index-aligned output of prepareParameters and are what
     * entityManager.find and count receive.
     */
    private String[] names;//查询数据库实体域名称列表
    private String[] operators;//逻辑关系操作符列表
    private Object[] values;//值列表
    private boolean distinctFlag;//查询结果重复去除标记
    private String orderProperty;//排序字段，如果没有，表明不用排序
    /**
     * Passed negated to find, so false means ascending order.
     */
    private boolean descFlag;//结果排序方式,true是逆向，false是正向
    protected EntityManager entityManager;//实体管理器
    private PersistentEntity entityObject;//要操作的实体对象
    /**
     * getEntity loads the entity from this id lazily.
     */
    private Long entityId;//要处理的对象id
    /**
     * Checked against the raw nameTypes before prepareParameters runs, so criteria that would only
     * come from singleParamValue, extra or add parameters do not count as present.
     */
    private boolean parametersCheckFlag;//true表示没有查询参数时不进行查询
    /**
     * "load" restores criteria from the session, "save" stores them, and any other value,
     * including null, clears the stored keys.
     */
    private String parameterOperation;//用来确定是否使用session中保存的参数
    /**
     * Once true, prepareParameters returns immediately, so criteria changed afterwards are not
     * re-parsed in this instance.
     */
    private boolean parameterInitFlag;//查询参数是否已初始化
    /**
     * Returned by dispatch as the Struts result name.
     */
    private String xresult;//用来改变Action的返回结果
    /**
     * Filled lazily from ActionContext.getContext() by getActionContext unless set explicitly.
     */
    private ActionContext actionContext;//上下文
    private HttpServletRequest servletRequest;//当前请求
    
    /**
	 * @return Returns the entityManager.
	 */
	protected EntityManager getEntityManager() {
		return entityManager;
	}
	
	/**
	 * @param entityManager The entityManager to set.
	 */
	public void setEntityManager(EntityManager entityManager) {
		// Every query, lookup and CRUD overload that takes no explicit manager uses this one.
		this.entityManager = entityManager;
	}

	/**
	 * 返回真实JavaBean类型
	 * @return
	 */
	public Class getPersistentClass() {
		// Returns null here. Subclasses must override it, because getEntityById, getResults and
		// getAllResults throw while it is null and getDatabaseResultsCount returns 0.
		return null;
	}
	
	/**
	 * 根据id获取一个JavaBean对象
	 * @param Serializable id
	 * @return JavaBean对象
	 */
	public PersistentEntity getEntityById(Serializable id) {
		// Delegates to the two-argument form with the injected entityManager.
		return getEntityById(id, entityManager);
	}
	
	/**
	 * 根据id获取一个JavaBean对象，先load，失败时再get
	 * @param Serializable id
	 * @param theEntityManager 实体管理器
	 * @return JavaBean对象
	 */
	public PersistentEntity getEntityById(Serializable id, EntityManager theEntityManager) {
		if (getPersistentClass() == null) {
			throw new RuntimeException("必须实现getPersistentClass()方法！");
		}
		PersistentEntity theEntity = null;
		try {
			// A load result counts as found only when it reports a persistent id; otherwise a get
			// lookup by the same id is tried.
			theEntity = theEntityManager
			.loadEntityObjectById(getPersistentClass(), id);
			if (theEntity == null || theEntity.getPersistentId() == null) {
				theEntity = theEntityManager
				.getEntityObjectById(getPersistentClass(), id);
			}
		} catch (Exception e) {
			// An exception from either lookup is printed and turned into a null result, so callers
			// see "not found" rather than an exception.
			e.printStackTrace();
			theEntity = null;
		} 
			
		return theEntity;
	}
	
	/**
	 * 获取要操作的实体对象
	 * @return 要操作的实体对象
	 */
	public PersistentEntity getEntity() {
		// Caches the first non-null lookup in entityObject. A null lookup is retried on the next
		// call, and once cached, later changes to entityId are not reloaded.
		if (entityObject == null && entityId != null) {
			entityObject = getEntityById(entityId);
		}
        return entityObject;
    }
    
    /**
     * 查询当前页的记录
     * @return 记录表
     */
    protected List getResults() {
    	if (getPersistentClass() == null) {
			throw new RuntimeException("必须实现getPersistentClass()方法！");
		}
    	// Returns null instead of an empty list when checking is on and no criteria were
    	// submitted.
    	if(parametersCheckFlag && nameTypes == null) { //如果没有参数
         return null;
       }
       //如果有参数输入，通过此方法处理参数
       prepareParameters();
        // Asks for up to getMrc() records starting at getSi(), e.g. si 20 and mrc 10 request the
        // page beginning at index 20; !descFlag is the ascending argument.
        List result = entityManager
            .find(getPersistentClass(), names, operators, values, 
            		getSi(), getMrc(), orderProperty, !descFlag, distinctFlag);
        return result;
    }

    /**
     * 查询所有的记录
     * @return
     */
    protected List getAllResults() {
    	if (getPersistentClass() == null) {
			throw new RuntimeException("必须实现getPersistentClass()方法！");
		}
    	if(parametersCheckFlag && nameTypes == null) { //如果没有参数
         return null;
       }
       
       prepareParameters();
        // Uses the same criteria and ordering as getResults but passes -1 for both start index and
        // count in place of page bounds.
        List result = entityManager.find(getPersistentClass(), 
        		names, operators, values, -1, -1, orderProperty, !descFlag, distinctFlag);
        return result;
    }
    
    /**
     * 获得数据库中查询到的记录条数（注意，不一定是一页显示的数目，如果满足某个查询条件的记录很多，就远远大于一页的数目）
     * @return
     */
    protected int getDatabaseResultsCount() {
    	if (getPersistentClass() == null) {
			// Returns 0 here instead of throwing, so the paging getters report zero rows for
			// actions without a persistent class.
			return 0;
		}
    	if(parametersCheckFlag && nameTypes == null) { //如果没有参数
         return 0;
       }
    	prepareParameters();
        // Counts with the same criteria and distinct flag as the queries, without paging or
        // ordering.
        return entityManager.count(getPersistentClass(), names,operators, values, distinctFlag);
    }

	/**
	 * 从配置文件中获取参数
	 */
	public List getParametersFromPropertiesFile(String key) {
		// Reads keys key.0, key.1, and so on up to key.255, stopping at the first key that is
		// missing or empty.
		int max = 256;
		List preparedParameters = null;
		for (int i = 0; i < max; i++) {
			// The null default makes getText return null for a missing key instead of the key
			// text, which ends the loop.
			String preparedParameterStr = getText(key + '.' + i, (String) null);
			if (preparedParameterStr == null || preparedParameterStr.length() == 0) {
				break;
			}
			// The list is created only when key.0 exists, so the method returns null rather than
			// an empty list when there are no entries.
			if (preparedParameters == null) {
				preparedParameters = new ArrayList();
			}
			// Splits on the literal "[[+]]" into label, nameType, optional operator and optional
			// value, e.g. "Age[[+]]age_Integer[[+]]>=[[+]]18". Entries with fewer than two parts
			// are skipped without ending the loop.
			String[] preparedParameterArray = StringUtils
					.splitByWholeSeparator(preparedParameterStr, "[[+]]");
			if (preparedParameterArray != null && preparedParameterArray.length >= 2) {
				PreparedParameter preparedParameter = new PreparedParameter();	
				preparedParameter.setLabel(preparedParameterArray[0]);
				preparedParameter.setNameType(preparedParameterArray[1]);
				if (preparedParameterArray.length > 2 
						&& preparedParameterArray[2].length() > 0) {
					// A comma in the operator or value part stores the pieces as an array through
					// setOperators or setValues; otherwise the single setter is used.
					if (preparedParameterArray[2].indexOf(',') != -1) {
						preparedParameter.setOperators(preparedParameterArray[2].split(","));
					} else {
						preparedParameter.setOperator(preparedParameterArray[2]);
					}
					
				}
				if (preparedParameterArray.length > 3 
						&& preparedParameterArray[3].length() > 0) {
					if (preparedParameterArray[3].indexOf(',') != -1) {
						preparedParameter.setValues(preparedParameterArray[3].split(","));
					} else {
						preparedParameter.setValue(preparedParameterArray[3]);
					}
					
				}
				preparedParameters.add(preparedParameter);
			}
		}
		return preparedParameters;
	}

	/**
	 * 获取动态参数，从资源文件中以dynamic_parameter为前缀载入
	 * 每项为PreparedParameter，即标签,nameType,operator,value
	 */
	public List getDynamicParameters() {
		// Same parsing as the other *_parameter loaders, under the "dynamic_parameter" prefix.
		return getParametersFromPropertiesFile("dynamic_parameter");
	}

	/**
	 * 获取排除的参数，从资源文件中以exclude_parameter为前缀载入
	 * 每项为PreparedParameter，即标签,nameType,operator,value
	 */
	protected List getExcludeParameters() {
		return getParametersFromPropertiesFile("exclude_parameter");
	}
	
	/**
	 * 获取包含的参数，从资源文件中以include_parameter为前缀载入
	 * 每项为PreparedParameter，即标签,nameType,operator,value
	 */
	protected List getIncludeParameters() {
		return getParametersFromPropertiesFile("include_parameter");
	}

	/**
	 * 获取额外的参数，从资源文件中以extra_parameter为前缀载入
	 * 每项为PreparedParameter，即标签,nameType,operator,value
	 */
	protected List getExtraParameters() {
		return getParametersFromPropertiesFile("extra_parameter");
	}

	/**
	 * 处理许可的参数，将不在包含列表中或在排除列表中的参数值置为空字符串
	 */
	protected void processPermittedParameters() {
		// Blanks rather than removes rejected criteria; prepareParameters later skips any entry
		// whose value is an empty string.
		List excludeParameters = getExcludeParameters();
		List includeParameters = getIncludeParameters();
		boolean excludeFlag = excludeParameters != null 
			&& excludeParameters.size() > 0 ? true : false;
		boolean includeFlag = includeParameters != null 
			&& includeParameters.size() > 0 ? true : false;
		// stringValues must be at least as long as nameTypes, since both are indexed by i.
		if ((excludeFlag || includeFlag) && nameTypes != null) {
			for (int i = 0; i < nameTypes.length; i++) {
				if (includeFlag) {
					boolean containsFlag = false;
					int max = includeParameters.size();
					for (int j = 0; j < max; j++) {
						PreparedParameter pp = (PreparedParameter)includeParameters.get(j);
						// Include matching needs an exactly equal nameType, and either no
						// configured value or a value equal to the submitted one. A criterion with
						// no match is blanked, and the exclude check is skipped for it.
						if (nameTypes[i].equals(pp.getNameType())
								&& (pp.getValue() == null 
								|| pp.getValue().equals(stringValues[i]))) {
							containsFlag = true;
							break;
						}
					}
					if (!containsFlag) {
						stringValues[i] = "";
						continue;
					}
				}
				
				if (excludeFlag) {
					int max = excludeParameters.size();
					for (int j = 0; j < max; j++) {
						PreparedParameter pp = (PreparedParameter)excludeParameters.get(j);
						// Exclude matching is a substring test, so an exclude nameType "status"
						// also blanks "status_Integer" and "oldstatus".
						if (nameTypes[i].indexOf(pp.getNameType()) != -1 
								&& (pp.getValue() == null 
								|| pp.getValue().equals(stringValues[i]))) {
							stringValues[i] = "";
						}
					}
				}
			}
			
		}
	}

	/**
	 * Hook: a subclass returning true skips the include/exclude filtering in prepareParameters.
	 */
	protected boolean shouldSkipProcessPermittedParameters() {
		return false;
	}

	/**
	 * 是否忽略处理额外的参数
	 * @return
	 */
	protected boolean shouldSkipProcessExtraParameters() {
		// Hook: a subclass returning true skips both processAddParameters and the extra_parameter
		// entries.
		return false;
	}


    /**
     * 初始化查询参数
     *
     */
    protected void prepareParameters() {
    	if (parameterInitFlag) {
    		return;
    	}
    	//判断是否通过参数操作方式直接调用相关参数
    	if ("load".equals(parameterOperation)) {
    		loadParameter();
    	} else if ("save".equals(parameterOperation)) {
    		saveParameter();
    	} else {
    		removeParameter();
    	}
    	
    	// singleParamValue groups are appended after any request criteria.
    	if (singleParamValue != null && singleParamValue.trim().length() > 0) {
    		processSingleParamValue();
    	}	
    	
        if (nameTypes != null && nameTypes.length != 0 
        		&& oriOperators != null && oriOperators.length != 0
        		&& stringValues != null && stringValues.length != 0) {
        	// On a length mismatch the method returns without setting parameterInitFlag, leaving
        	// names, operators and values as they were.
        	if (nameTypes.length != oriOperators.length || oriOperators.length != stringValues.length) {
        		logger.error("parameters's size is not equals in nameTypes or operators or stringValues");
        		return;
        	} else if (nameTypes.length == 1 && nameTypes[0].indexOf(", ") != -1) {
        		//如果只有一个，以逗号分隔，则拆分为多个参数
        		nameTypes = nameTypes[0].split(", ");
        		oriOperators = oriOperators[0].split(", ");
        		stringValues = StringUtils.splitPreserveAllTokens(stringValues[0].replaceAll(" ", ""), ",");
        	}
        }
        
        // Filtering runs before extra and add parameters are merged, so those criteria are never
        // checked against the include/exclude lists.
        if (!shouldSkipProcessPermittedParameters()) {
        	processPermittedParameters();
        }
        
        if (!shouldSkipProcessExtraParameters()) {
    		processExtraParameters();
    	}
        
        // Returns without setting parameterInitFlag when any array is still null, so a later call
        // tries again.
        if (nameTypes == null || oriOperators == null || stringValues == null) {
        	return;
        }
        List valuesList = new ArrayList();
        List namesList = new ArrayList();
        List operatorsList = new ArrayList();
        Object value;
        for (int i = 0; i < nameTypes.length; i++) {
        	// Drops criteria with an empty name or value, including those blanked by
        	// processPermittedParameters.
        	if ("".equals(nameTypes[i]) || "".equals(stringValues[i])) {
        		continue;
        	}
        	Object objValue;
        	String name;
        	// A '|' suffix adds a second criterion ahead of the main one. For example
        	// "minAge_Integer|maxAge_Integer,<=,60" adds ("maxAge", "<=", 60) and then processes
        	// "minAge_Integer" with its own operator and value.
        	int pairPos = nameTypes[i].indexOf('|');
	        if (pairPos != -1) {
		        String pairString = nameTypes[i].substring(pairPos + 1);
				String[] pairArray = pairString.split(",");
	    		// The pair must split into exactly three comma parts; otherwise the whole entry,
	    		// main criterion included, is skipped.
	    		if (pairArray == null || pairArray.length != 3) {
	    			logger.warn("pair string error! the , char number " 
	    					+ "should be 3!");
	    			continue;
	    		}
		        int pos = 0;
		        if ((pos = pairArray[0].lastIndexOf('_')) != -1 && !"".equals(pairArray[2])) {
	    			String type = pairArray[0].substring(pos + 1);
	    			pairArray[0] = pairArray[0].substring(0, pos);
	    			objValue = parseValue(type, pairArray[1], pairArray[2]);
	    		} else {
	    			objValue = parseValue(null, pairArray[1], pairArray[2]);
	    		}
		        namesList.add(pairArray[0]);
		        operatorsList.add(pairArray[1]);
		        valuesList.add(objValue);
				name = nameTypes[i].substring(0, pairPos);
	        } else {
	        	name = nameTypes[i];
	        }
	        
	        int pos = 0;
	        // Only the text after the last '_' is taken as the type, so "user_name_String" gives
	        // name "user_name", while "user_name" alone gives name "user" and an unknown type that
	        // parseValue passes through as text.
	        if ((pos = name.lastIndexOf('_')) != -1) {
    			String type = name.substring(pos + 1);
    			name = name.substring(0, pos);
    			value = parseValue(type, oriOperators[i], stringValues[i]);
    		} else {
    			value = parseValue(null, oriOperators[i], stringValues[i]);
    		}
	        namesList.add(name);
	        operatorsList.add(oriOperators[i]);
	        valuesList.add(value);
        }
        //全部参数解析成功后才标记为已初始化，解析失败的值在之后的每次查询中都会再次报错
        parameterInitFlag = true;
        // values stays an Object array so the Integer, Long, Date, Boolean, List or null results
        // of parseValue reach find unchanged.
        names = CollectionUtils.listToArray(namesList);
        operators = CollectionUtils.listToArray(operatorsList);
        values = valuesList.toArray();
    }
    
    
    
    /**
     * 保存web上的参数，以便其他操作使用
     */
    private void saveParameter() {
    	// Without a session map nothing is stored.
    	Map session = getSession();
    	if (session == null) {
    		return;
    	}
		session.put("parameter_names", nameTypes);
		session.put("parameter_operators", oriOperators);
		session.put("parameter_values", stringValues);
		session.put("parameter_si", new Integer(si));
		session.put("parameter_mrc", new Integer(mrc));
		session.put("parameter_orderProperty", orderProperty);
		session.put("parameter_descFlag", new Boolean(descFlag));
		session.put("parameter_distinctFlag", new Boolean(distinctFlag));
    }
    
    /**
     * 删除保存web上的参数
     */
    private void removeParameter() {
    	// Runs on every prepareParameters pass whose operation is neither "load" nor "save", so
    	// saved criteria last only until the next plain query.
    	Map session = getSession();
    	if (session == null) {
    		return;
    	}
    	session.remove("parameter_names");
		session.remove("parameter_operators");
		session.remove("parameter_values");
		session.remove("parameter_si");
		session.remove("parameter_mrc");
		session.remove("parameter_orderProperty");
		session.remove("parameter_descFlag");
		session.remove("parameter_distinctFlag");
    }
    
    /**
     * 获取保存的web上的参数
     */
    private void loadParameter() {
    	// Replaces the request criteria, paging and ordering with the stored copies. Missing
    	// numbers become 0 and missing flags false, and an mrc of 0 then falls back in getMrc.
    	nameTypes = (String[])getSession().get("parameter_names");
    	oriOperators = (String[])getSession().get("parameter_operators");
    	stringValues = (String[])getSession().get("parameter_values");
		Integer siInteger = (Integer) getSession().get("parameter_si");
    	si = siInteger == null ? 0 : siInteger.intValue();
		Integer mrcInteger = (Integer) getSession().get("parameter_mrc");
    	mrc = mrcInteger == null ? 0 : mrcInteger.intValue();
    	orderProperty = (String) getSession().get("parameter_orderProperty");
    	Boolean descFlagBoolean = (Boolean) getSession().get("parameter_descFlag");
    	descFlag = descFlagBoolean == null ? false 
    			: descFlagBoolean.booleanValue();
    	Boolean distinctFlagBoolean = (Boolean) getSession().get("parameter_distinctFlag");
    	distinctFlag = distinctFlagBoolean == null ? false 
    			: distinctFlagBoolean.booleanValue();
    	
    	// The values are assigned again through the setters, so subclass overrides of those
    	// setters also receive the loaded values.
    	setNameTypes(nameTypes);
    	setOriOperators(oriOperators);
    	setStringValues(stringValues);
		setSi(si);
		setMrc(mrc);
		setOrderProperty(orderProperty);
		setDescFlag(descFlag);
		setDistinctFlag(distinctFlag);
    }
    
	/**
     * 把字符串根据type解析成对应的值
     * @param type 类型
     * @param operator 优先级运算符类型
     * @param originalValule 字符串型数值
     * @return Object 解析过后的结果
     */
    private Object parseValue(String type, String operator, String originalValule) {
    	Object result = null;
    	// With no list operator the value is parsed as one item. Otherwise, e.g. operator "or_="
    	// with type Integer and value "1, 2,3", it becomes the List [1, 2, 3].
    	if (operator.indexOf("and_") == -1 && operator.indexOf("or_") == -1
    			&& operator.indexOf("not_") == -1) {
    		result = (parseValue(type, originalValule));
    	} else {
    		// StringUtils.split drops empty tokens and returns null for a null value, in which
    		// case the result stays null.
    		String[] values = StringUtils.split(originalValule, ",");
    		if (values != null) {
    			result = new ArrayList();
    			for (int i = 0; i < values.length; i++) {
    				if (values[i] == null) {
    					break;
    				}
    				((List)result).add(parseValue(type, values[i].trim()));
				}
    		}
    	}
		return result;
    }
    
    /**
     * 把字符串根据type解析成对应的值
     * @param type 类型
     * @param originalValule 字符串型数值
     * @return Object 解析过后的结果
     */
    private Object parseValue(String type, String originalValule) {
    	Object result = null;
    	// The marker check comes before the type check, so "[NULL]" yields null for every type.
    	if (NULL_STRING.equals(originalValule)) {
    		return null;
    	} else if (type == null) {
			result = originalValule;
		} else if ("Integer".equals(type)) {
			// Unparseable numbers throw NumberFormatException, which propagates out of
			// prepareParameters.
			result = Integer.valueOf(originalValule);
		} else if ("Long".equals(type)) {
			result = Long.valueOf(originalValule);
		} else if ("Date".equals(type)) {
			try {
				// Values of up to 10 characters use the day pattern and longer ones the minute
				// pattern; a parse failure is logged and rethrown as IllegalArgumentException
				// carrying the text.
				if (originalValule.length() < 11) {
					result = ((SimpleDateFormat) sdf.clone()).parse(originalValule);
				} else {
					result = ((SimpleDateFormat) HmSdf.clone()).parse(originalValule);
				}
			} catch (ParseException e) {
					logger.error("Error occured when parse date.");
					throw new IllegalArgumentException(originalValule, e);
				}
		} else if ("Boolean".equals(type)) {
			// Any text other than "true" in any case gives false.
			result = Boolean.valueOf(originalValule);
		} else if (type.startsWith("Info.")) {
			// For a type such as "Info.x", looks up the Info whose type is the text after "Info."
			// and whose value is the submitted text. The result is its id wrapped in commas, e.g.
			// id 7 gives ",7,", and no match gives ",-1,".
			Info info = (Info)entityManager.findUniqueResult(
					Info.class, new String[] {"type", "value"}, 
					new Object[] {type.substring(5), originalValule});
			if (info != null) {
				result = info.getId().toString();
			} else {
				result = "-1";
			}
			result = "," + result + ",";
		} else {
			// Unknown type names, "String" included, leave the text unchanged.
			result = originalValule;
		}
    	return result;
    }
    
    /**
     * 创建之前需要预处理的地方
     * @param object 需要创建的对象
     */
    protected void processCreate(PersistentEntity object) {
    	
    }
    
    /**
     * 创建一个JavaBean
     * @param object JavaBean对象
     * @param theEntityManager 实体管理器
     * @return Action结果
     * @throws Exception
     */
    protected String create(PersistentEntity object, 
    		EntityManager theEntityManager) throws Exception {
    	// Null entities yield the "error" result with the action error key "error.entity.null",
    	// here and in refresh, update and remove.
    	if (object == null) {
			addActionError("error.entity.null");
    		return "error";
    	}
    	// Order matters: the processCreate hook runs first, then an unset creation time is filled,
    	// then prepare() runs, and only then is the entity saved, so prepare sees both the hook's
    	// changes and the timestamp.
    	processCreate(object);
    	if (object instanceof Recordable) {
    		Recordable recordable = (Recordable)object;
    		// An existing creation time is kept, so callers can supply their own.
    		if (recordable.getCreationTime() == null) {
    			recordable.setCreationTime(new Date()); 
    		}
    	}
    	if (object instanceof PersistPreparable) {
    		((PersistPreparable)object).prepare();
    	}
    	logger.debug("hibernate保存前:" + object.toString());
    	// Entities with unique names are saved through saveUniqueNameObject with their persistent
    	// class; all others use a plain save.
    	if (object instanceof UniqueNameEntity) {
    		theEntityManager.saveUniqueNameObject(object.getPersistentClass(), (UniqueNameEntity)object);
    	} else {
			theEntityManager.save(object);
		}
    	logger.debug("hibernate保存后:" + object.toString());
    	return "success";
    }

    /**
     * 创建一个JavaBean
     * @param object JavaBean对象
     * @return Action结果
     * @throws Exception
     */
    protected String create(PersistentEntity object) throws Exception {
    	return create(object, entityManager);
    }
    
    /**
     * 刷新一个javabean
     * @param object
     * @param theEntityManager
     * @return Action结果
     */
    protected String refresh(PersistentEntity object, 
    		EntityManager theEntityManager) {
    	if (object == null) {
			addActionError("error.entity.null");
    		return "error";
    	}
    	try {
			// A BSIException is printed and its message becomes an action error with the "error"
			// result; other exceptions are not caught here.
			theEntityManager.refresh(object);
		} catch (BSIException e) {
			e.printStackTrace();
			addActionError(e.getMessage());
			return "error";
		}
	    	
    	return "success";
    }
    
    /**
     * 刷新一个javabean
     * @param object
     * @return Action结果
     */
    protected String refresh(PersistentEntity object) {
    	return refresh(object, entityManager);
    }
    
    /**
     * 更新前预先处理的函数
     * @param object 需要更新的对象
     */
    protected void processUpdate(PersistentEntity object) {
    	
    }
    
    /**
     * 更新一个javabean
     * @param object
     * @param theEntityManager
     * @return Action结果
     */
    protected String update(PersistentEntity object, 
    		EntityManager theEntityManager) throws Exception {
    	if (object == null) {
			addActionError("error.entity.null");
    		return "error";
    	}
    	// The last modification time is always overwritten after the processUpdate hook and before
    	// prepare().
    	processUpdate(object);
    	if (object instanceof Recordable) {
    		((Recordable)object).setLastModificationTime(new Date());
    	}
    	if (object instanceof PersistPreparable) {
    		((PersistPreparable)object).prepare();
    	}
    	if (object instanceof UniqueNameEntity) {
    		// Reads the stored copy by id to compare names. This requires the stored row to exist
    		// and the incoming name to be non-null.
    		PersistentEntity oldObject = theEntityManager
    			.getEntityObjectById(object.getPersistentClass(), 
    					object.getPersistentId());
    		if (!((UniqueNameEntity)object).getName()
					.equals(((UniqueNameEntity)oldObject).getName())) {
    			// In both branches the stored copy just read is evicted before the incoming object
    			// is written. A changed name goes through updateUniqueNameObject, an unchanged one
    			// through plain update.
    			theEntityManager.evict(oldObject);
    			theEntityManager.updateUniqueNameObject((UniqueNameEntity)object);
			} else {
				theEntityManager.evict(oldObject);
				theEntityManager.update(object);
			}
		} else {
			theEntityManager.update(object);
		}
    	
    	return "success";
    }
    
    /**
     * 更新一个javabean
     * @param object
     * @return Action结果
     */
    protected String update(PersistentEntity object) throws Exception {
    	return update(object, entityManager);
    }

    /**
     * 删除一个javabean
     * @param object
     * @param theEntityManager
     * @return Action结果
     */
    protected String remove(PersistentEntity object, EntityManager theEntityManager)  throws Exception  {
    	if (object == null) {
			addActionError("error.entity.null");
    		return "error";
    	}
    	// Deletes the instance re-read by id rather than the object passed in; if no stored row
    	// exists, the result is "error" with "error.entity.nonexist".
    	PersistentEntity oldObject = theEntityManager
    			.getEntityObjectById(object.getPersistentClass(), 
    					object.getPersistentId());
        if (oldObject != null) {
        	theEntityManager.remove(oldObject);
        } else {
    		addActionError("error.entity.nonexist");
        	return "error";
        }
        
        return "success";
    }
    
    /**
     * 删除一个javabean
     * @param object
     * @return Action结果
     */
    protected String remove(PersistentEntity object)  throws Exception {
    	return remove(object, entityManager);
    }
    
    /**
     * 创建JavaBean的action
     * @return Action结果
     * @throws Exception
     */
    protected String create() throws Exception {
    	// getModel() must return a PersistentEntity, or this cast throws ClassCastException; the
    	// same holds for update() and remove().
    	return create((PersistentEntity)getModel());
    }
    
    /**
     * 更新JavaBean的action
     * @return Action结果
     * @throws Exception
     */
    protected String update() throws Exception {
    	return update((PersistentEntity)getModel());
    }
    
    /**
     * 删除JavaBean的action
     * @return Action结果
     * @throws Exception
     */        
    protected String remove()  throws Exception {
    	return remove((PersistentEntity)getModel());
    }
    
    /**
     * 根据参数名获取持久化实例
     * @param parameter参数名称
     * @return 持久化实例
     * @throws Exception
     */
    protected Object getPersistentModel(String parameter) throws Exception {
    	// The parameter must resolve to a single String; only "entityId" is reduced to its first
    	// value when sent several times.
    	String idStr = (String)getParamenterValue(parameter);
    	PersistentEntity entityObject = null;
    	if (idStr != null) {
    		long id = 0;
    		try {
				// Non-numeric text is logged and leaves id at 0, so the method returns null.
				id = Long.parseLong(idStr);
			} catch (Exception e) {
				e.printStackTrace();
				logger.warn("parse id error, not be long value");
			}
	    	if (id > 0) {
	    		// Ids of 0 or less are never looked up. A found entity is loaded again by the
	    		// persistent id it reports, and a result without an id becomes null.
	    		entityObject = getEntityById(new Long(id));
		    	if (entityObject != null && entityObject.getPersistentId() != null) {
		    		entityObject = getEntityById(entityObject.getPersistentId());
		    	} else {
		    		entityObject = null;
		    	}
	    	}	
    	}
    	return entityObject;
    }
    
    /**
     * 根据前端请求参数名称，获取对应的值
     * @param parameter 请求key
     * @return Object 值
     */
    protected Object getParamenterValue(String parameter) {
    	logger.debug("getParamenterValue解析前:" + parameter);
		Object param = getParamenterArray(parameter);
		// Struts parameter values are normally arrays. One element returns that element, several
		// return the whole array except for "entityId", which returns its first value, and an
		// empty array returns null.
		if (param instanceof Object[]) {
			Object[] parameterArray = (Object[])param;
	    	if (parameterArray != null && parameterArray.length == 1) {
	    		logger.debug("getParamenterValue解析后:" + parameterArray[0]);
	    		return parameterArray[0];
	    	} else if(parameterArray != null && parameterArray.length >= 2) {
	    		if (parameter.equals("entityId")) {//entityId有多个值时只取第一个
	    			logger.debug("getParamenterValue解析后:" + parameterArray[0]);
	    			return parameterArray[0];
	    		}
	    		logger.debug("getParamenterValue解析后:大于1的数组");
	    		return parameterArray;
	    	} else {
	    		logger.debug("getParamenterValue解析后:NULL");
	    		return null;
	    	}
		} else {
			logger.debug("getParamenterValue解析后:" + param);
			// Non-array values are returned as they are, including null for a parameter that was
			// not sent.
			return param;
		}
    }
    
    /**
     * 根据前端请求参数名称，获取对应的数组
     * @param parameter 请求key
     * @return Object 值
     */
    @SuppressWarnings("unchecked")
	protected Object getParamenterArray(String parameter) {
    	// Reads the raw parameter map of the current ActionContext.
    	Map parameters = getActionContext().getParameters();
    	return parameters.get(parameter);
    }
    
    /**
     * 根据默认的请求参数名("entityId")获取持久化对象
     * @return 持久化实例
     */
    protected Object getPersistentModel() {
    	// Any exception is printed and turned into null.
    	try {
			return getPersistentModel("entityId");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }

    /**
     * 返回input结果
     */    
    public String input() throws Exception {
        return INPUT;
    }
    
    /**
     * 返回JavBean的用于绑定视图的最上层父类对象
     * @return JavaBean
     */
    public abstract Object getModel();
    
    /**
     * 设置JavBean的用于绑定视图的最上层父类对象
     * @param JavaBean对象
     */
    public abstract void setModel(Object model);
    
    /**
     * 返回分页查询时单页的最大查询条数
     * @return 分页查询时单页的最大查询条数
     */
    public int getMrc() {
    	// A zero mrc is replaced and stored on first read; it stays 0 if getMaxResultCount() also
    	// returns 0.
    	if (mrc == 0) {
    		mrc = getMaxResultCount();
    	}
		return mrc;
	}
    
    /**
     * 获取分页查询时单页的最大查询条数，可由子类覆盖
     * @return 分页查询时单页的最大查询条数
     */
	protected int getMaxResultCount() {
		// Subclasses override this to set the default page size.
		return maxResultCount;
	}
	
	/**
	 * 设置分页查询时单页的最大查询条数
	 * @param mrc
	 */
	public void setMrc(int mrc) {
		this.mrc = mrc;
	}

	/**
	 * 获取分页查询时候的起始记录的索引
	 * @return 分页查询时候的起始记录的索引
	 */
	public int getSi() {
		return si;
	}

	/**
	 * 设置分页查询时候的起始记录的索引
	 * @param si
	 */
	public void setSi(int si) {
		this.si = si;
	}
	
	/**
	 * 下一页的起始索引
	 * @return 下一页的起始索引
	 */
	public int getNextSi()  {
		// Example: si 20 and mrc 10 give 30.
		return getSi() + getMrc();	
	}
	
	/**
	 * 前一页的起始索引
	 * @return 前一页的起始索引
	 */
	public int getPreSi()  {
		// Clamped at 0, e.g. si 5 and mrc 10 give 0 rather than -5.
		int preSi = getSi() - getMrc();
		return preSi >= 0 ? preSi : 0;
	}
	
	/**
	 * 获取查询结果总数
	 * @return
	 */
	public int getResultsCount() {
//		缓存此查询结果总数
		return resultCount == -1 
			? (resultCount = getDatabaseResultsCount())
					: resultCount;
	}
	
	/**
	 * 获取查询结果总数
	 * @return
	 */
	public int getTotalRows() {
		// Alias of getResultsCount, sharing its cache.
		return getResultsCount();
	}
	
	/**
	 * 获取总页数
	 * @return 总页数
	 */
	public int getPagesCount() {
		// Ceiling division: 25 rows at mrc 10 give 3 pages, and 20 rows give 2.
		int count = getResultsCount();
		return count % getMrc() == 0 ? count / getMrc()
				: count / getMrc() + 1;
		
	}
	
	/**
	 * 根据请求索引动态生成可点击的页面标号数组
	 * @return
	 */
	public int[] getPagesCountList(int showCount) {
		// Returns zero-based page indexes, at most showCount of them, in a window around the
		// current page. With 20 pages, showCount 5 and si 50 at mrc 10, the current page is 5 and
		// the window is 3 to 7.
		int pagesCount = getPagesCount();
		// Zero-based, e.g. si 50 and mrc 10 give page 5.
		int currentPage = getSi() / getMrc();
		if (pagesCountList == null) {
			pagesCountList = new int[(pagesCount > showCount ? showCount
					: pagesCount)];
			if (getPagesCount() > showCount) {
				int firstShowPage = currentPage - (showCount + 1) / 2;
				int endShowPage = currentPage + showCount / 2;
				// Near the end, e.g. current page 19 of 20, firstShowPage is 16 and endShowPage
				// 21, so the second branch gives 15 to 19. Near the start, firstShowPage is 0 or
				// below and the list is 0 to showCount-1.
				if (firstShowPage > 0 && endShowPage < pagesCount) {
					for (int i = pagesCountList.length - 1; i >= 0; i--) {
						pagesCountList[i] = firstShowPage + i + 1;
					}
				} else if (firstShowPage > 0) {
					for (int i = pagesCountList.length - 1; i >= 0; i--) {
						pagesCountList[i] = pagesCount - showCount + i;
					}
				} else {
					for (int i = pagesCountList.length - 1; i >= 0; i--) {
						pagesCountList[i] = i;
					}
				}	
			} else {
				for (int i = pagesCountList.length - 1; i >= 0; i--) {
					pagesCountList[i] = i;
				}
			}
		}
    	return pagesCountList;
    }

	/**
	 * 获取查询数据库实体域名称及类型列表
	 * @return nameType列表
	 */
	public String[] getNameTypes() {
		return nameTypes;
	}

	/**
	 * 设置查询数据库实体域名称及类型列表
	 * @param nameTypes
	 */
	public void setNameTypes(String[] nameTypes) {
		this.nameTypes = nameTypes;
	}

	public String[] getOriOperators() {
		return oriOperators;
	}

	/**
	 * 设置用于操作字段之间的and or关系
	 * @param oriOperators 用于操作字段之间的and or关系
	 */
	public void setOriOperators(String[] oriOperators) {
		this.oriOperators = oriOperators;
	}
	
	/**
	 * 设置自定义查询条件
	 * @param singleParamValue 自定义查询条件
	 */
	public void setSingleParamValue(String singleParamValue) {
		this.singleParamValue = singleParamValue;
	}

	/**
	 * 获取查询数据库实体域字符串值列表
	 * @return stringValues 字符串值列表
	 */
	public String[] getStringValues() {
		return stringValues;
	}

	/**
	 * 设置查询数据库实体域字符串值列表
	 * @param stringValues
	 */
	public void setStringValues(String[] stringValues) {
		this.stringValues = stringValues;
	}
	
	/**
	 * 获取实体id
	 * @return id
	 */
	public Long getEntityId() {
		return entityId;
	}
	 	

	/**
	 * 设置实体id
	 * @param entityId
	 */
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	/**
	 * 获取排序方式
	 * @return 排序方式
	 */
	public boolean isDescFlag() {
		return descFlag;
	}

	/**
	 * 设置排序方式
	 * @param descFlag 排序方式
	 */
	public void setDescFlag(boolean descFlag) {
		this.descFlag = descFlag;
	}

	public String getOrderProperty() {
		return orderProperty;
	}

	/**
	 * 设置根据那个属性进行排序
	 * @param orderProperty 根据那个属性进行排序
	 */
	public void setOrderProperty(String orderProperty) {
		this.orderProperty = orderProperty;
	}

	/**
	 * 获取是否对查询结果去除重复
	 * @return 是否对查询结果去除重复
	 */
	public boolean isDistinctFlag() {
		return distinctFlag;
	}


	/**
	 * 设置是否对查询结果去除重复
	 * @param distinctFlag 是否对查询结果去除重复
	 */
	public void setDistinctFlag(boolean distinctFlag) {
		this.distinctFlag = distinctFlag;
	}

	/**
	 * 获取没有查询参数时是否不进行查询
	 * @return 没有查询参数时是否不进行查询
	 */
	public boolean isParametersCheckFlag() {
		return parametersCheckFlag;
	}

	/**
	 * 设置没有查询参数时是否不进行查询
	 * @param parametersCheckFlag 没有查询参数时是否不进行查询
	 */
	public void setParametersCheckFlag(boolean parametersCheckFlag) {
		this.parametersCheckFlag = parametersCheckFlag;
	}
	
	/**
	 * 获取参数的操作
	 * @return 参数的操作
	 */
	public String getParameterOperation() {
		return parameterOperation;
	}

	/**
	 * 设置获取参数的操作
	 * @param parameterOperation 参数的操作
	 */
	public void setParameterOperation(String parameterOperation) {
		this.parameterOperation = parameterOperation;
	}

	/**
	 * 获取上下文的路径
	 * @return 上下文的路径
	 */
	public String getContextPath() {
		// Stored in a static field on first use, so every later instance reuses the context path
		// of the first request that asked.
		return CONTEXT_PATH = CONTEXT_PATH == null 
			? getHttpServletRequest().getContextPath() : CONTEXT_PATH;
	}

	/**
	 * 获取上下文
	 * @return 上下文
	 */
	public ActionContext getActionContext() {
		// Caches the thread's current context on first call and keeps it for this instance.
		return actionContext = actionContext == null 
		? ActionContext.getContext() : actionContext;
	}

	/**
	 * 设置上下文
	 * @param actionContext 上下文
	 */
	public void setActionContext(ActionContext actionContext) {
		this.actionContext = actionContext;
	}

	/**
	 * 获取Session对应的Map
	 * @return Session对应的Map
	 */
	public Map getSession() {
		// May return null; saveParameter and removeParameter check for that.
		return getActionContext().getSession();
	}

	/**
	 * 获取当前请求
	 * @return 当前请求
	 */	
	public HttpServletRequest getHttpServletRequest() {
		// Uses servletRequest when set, otherwise the request stored in the context under
		// StrutsStatics.HTTP_REQUEST.
		return servletRequest == null ? (HttpServletRequest) getActionContext().get(
				org.apache.struts2.StrutsStatics.HTTP_REQUEST)
				: servletRequest;		
	}
	
	/**
	 * 获取当前请求对应的session
	 * @return 当前请求对应的session
	 */
	public HttpSession getHttpSession() {
		// The no-argument HttpServletRequest.getSession creates a session if none exists.
		return getHttpServletRequest().getSession();
	}

	/**
	 * 获取Action的名称
	 * @return Action的名称
	 */
	public String getActionName() {
		// Strips a "!method" suffix, e.g. "user!list" gives "user".
		String actionName = getActionContext().getName();
		int commandPos = actionName.indexOf("!");
		if (commandPos != -1) {
			actionName = actionName.substring(0, commandPos);
		}
		return actionName;
	}
	
	/**
	 * 获取请求对应的链接地址
	 * @return 请求的路径
	 */
	public String getRequestPath() {
		HttpServletRequest request = getHttpServletRequest();
		String url = request.getRequestURL().toString();
		String queryString = request.getQueryString();
		//去掉协议和主机部分
		url = url.substring(url.indexOf('/', url.indexOf("://") + 3));
		if (queryString != null) {
			url += '?' + queryString;
		}
		return url;
	}
	
	/**
	 * 获取没有参数的请求对应的链接地址
	 * @return 请求的不带参数的路径
	 */
	public String getNoQueryRequestPath() {
		HttpServletRequest request = getHttpServletRequest();
		String url = request.getRequestURL().toString();
		//去掉协议和主机部分
		url = url.substring(url.indexOf('/', url.indexOf("://") + 3));
		return url;
	}
	
	/**
	 * 基本的根据xresult结果转发
	 * @return struts result
	 */
	public String dispatch() {
		// Returns whatever xresult holds, null if it was never set.
		return xresult;
	}

	/**
	 * 获取导航结果名称，即为struts的result作准备的
	 * @return xresult
	 */
	public String getXresult() {
		return xresult;
	}
	
	/**
	 * 设置导航结果名称
	 * @param xresult 导航结果名称
	 */
	public void setXresult(String xresult) {
		this.xresult = xresult;
	}
	
	/**
	 * 获取外界添加的参数名
	 */
	protected String[] getAddNameTypes() {
		// Hooks returning null here; processAddParameters does nothing unless a subclass overrides
		// all three.
		return null; 
	}

	/**
	 * 获取外界添加的参数值
	 */
	protected String[] getAddStringValues() {
		return null; 
	}

	/**
	 * 获取外界添加的参数操作符
	 */
	protected String[] getAddOriOperators() {
		return null; 
	}

	/**
	 * 添加外界带入的参数
	 *
	 */
	protected void processAddParameters() {
		String[] addNameTypes = getAddNameTypes();
        String[] addStringValues = getAddStringValues();
        String[] addOriOperators = getAddOriOperators();
    	// All three arrays must be non-null and of equal length; otherwise the added criteria are
    	// ignored.
    	if (addNameTypes == null || addStringValues == null || addOriOperators == null) {
    		return;
    	} else if (addNameTypes.length != addStringValues.length 
                || addOriOperators.length != addStringValues.length) {
            logger.debug("add parameters's size is not equals "
            		+ "in addNameTypes or addOriOperators or addStringValues");
            return;
        } 
    	// ArrayUtils.addAll puts the added entries first, ahead of the existing criteria.
    	nameTypes = nameTypes == null ? addNameTypes 
    			: (String[])ArrayUtils.addAll(addNameTypes, nameTypes);
    	oriOperators = oriOperators == null ? addOriOperators 
    			: (String[])ArrayUtils.addAll(addOriOperators, oriOperators);
    	stringValues = stringValues == null ? addStringValues 
    			: (String[])ArrayUtils.addAll(addStringValues, stringValues);
	}


	
	/**
	 * 添加前置处理的参数
	 *
	 */
	protected void processExtraParameters() {
		// Add parameters are merged first and extras are then prepended, so the final order is
		// extra, add, then the original criteria.
		processAddParameters();
		List extraParameters = getExtraParameters();
		if (extraParameters == null || extraParameters.size() <= 0) {
			return;	
		}
		int max = extraParameters.size();
		String[] extraNameTypes = new String[max];
		for (int i = 0; i < max; i++) {
			extraNameTypes[i] = ((PreparedParameter)extraParameters.get(i))
				.getNameType();
		}
		String[] extraOriOperators = new String[max];
		for (int i = 0; i < max; i++) {
			extraOriOperators[i] = ((PreparedParameter)extraParameters.get(i))
				.getOperator();
		}
		String[] extraStringValues = new String[max];
		for (int i = 0; i < max; i++) {
			extraStringValues[i] = ((PreparedParameter)extraParameters.get(i))
				.getValue();
		}
		// Only the single operator and value of each PreparedParameter are copied here.
		nameTypes = nameTypes == null ? extraNameTypes 
				: (String[])ArrayUtils.addAll(extraNameTypes, nameTypes);
		oriOperators = oriOperators == null ? extraOriOperators 
				: (String[])ArrayUtils.addAll(extraOriOperators, oriOperators);
		stringValues = stringValues == null ? extraStringValues 
				: (String[])ArrayUtils.addAll(extraStringValues, stringValues);
	}
	
	/**
	 * 处理自定义的查询，多组以#分隔，每组格式为nameType,operator,value
	 */
	private void processSingleParamValue(){
		// Each '#'-separated group must split on ',' into exactly three parts, or a
		// RuntimeException is thrown, so a value cannot contain a comma. For example
		// "age_Integer,>=,18#name,like,abc" adds two criteria.
		String[] paramAttr = singleParamValue.trim().split("#");
		if(paramAttr !=null && paramAttr.length > 0) {
			int start=0;
			String[] nameTypes1=null,oriOperators1=null,stringValues1=null;
			// Existing criteria are copied in front only when all three arrays are non-empty;
			// otherwise the new arrays hold just the parsed groups.
			if(nameTypes !=null && nameTypes.length != 0
					&&oriOperators != null && oriOperators.length !=0
					&&stringValues != null && stringValues.length != 0) {
					start=nameTypes.length;  //说明原本有查询条件，存入nameTypes
					nameTypes1=new String[start+paramAttr.length];
					oriOperators1=new String[start+paramAttr.length];
					stringValues1=new String[start+paramAttr.length];
					for(int i=0;i<start;i++){
						nameTypes1[i]=nameTypes[i];
						oriOperators1[i]=oriOperators[i];
						stringValues1[i]=stringValues[i];
					}
			} else {  //说明原本没有查询条件，都是空值
				nameTypes1=new String[paramAttr.length];
				stringValues1=new String[paramAttr.length];
				oriOperators1=new String[paramAttr.length];
			}
			for(int i=0;i<paramAttr.length;i++) {
				String[] paramValue = paramAttr[i].split(",");
					if(paramValue==null || paramValue.length!=3){
						throw new RuntimeException("定义singParamValue 个格式不对，\n你可能定义以,隔开的nameTypes,oriOperators,stringValues的个数不是三个，请确认后再提交！");
					} else {
						nameTypes1[start+i]=paramValue[0];
						oriOperators1[start+i]=paramValue[1];
						stringValues1[start+i]=paramValue[2];
						this.setNameTypes(nameTypes1);
						this.setOriOperators(oriOperators1);
						this.setStringValues(stringValues1);
					}
			}
		} else {
			throw new RuntimeException("定义singParamValue 个格式不对，应该是\n${stringValues[0]},${oriOperators[0]},${stringValues[0]}#${stringValues[1]},${oriOperators[1]},${stringValues[1]}\n其中#只是适用于2组以上的查询参数");
		}
	}
}
