package com.solravel.core.dao.hibernate;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.type.Type;

/**
 * A static-only mapper from java.sql.Types codes to Hibernate types; the private constructor
 * blocks instances.
 */
public class HibernateTypeConvertor
{
    private HibernateTypeConvertor()
    {

    }

    /**
     * Get the Hibernate type according to the SQL type.
     */
    public static Type getTypeBySqlType(int sqlType) throws HibernateException
    {
        Type type = null;
        switch (sqlType)
        {
            // Long
            case -5:
                type = Hibernate.LONG;
                break;
            // Text
            case -1:
                type = Hibernate.TEXT;
                break;
            // Character
            case 1:
                type = Hibernate.CHARACTER;
                break;
            // INTEGER
            case 4:
                type = Hibernate.INTEGER;
                break;
            // DOUBLE
            case 8:
                type = Hibernate.DOUBLE;
                break;
            // VARCHAR
            case 12:
                type = Hibernate.STRING;
                break;
            // Boolean
            case 16:
                type = Hibernate.BOOLEAN;
                break;
            // DATE
            case 91:
                type = Hibernate.DATE;
                break;
            // TIME
            case 92:
                type = Hibernate.TIME;
                break;
            // TIMESTAMP
            case 93:
                type = Hibernate.TIMESTAMP;
                break;
            // FOR Object
            case 2000:
                type = Hibernate.OBJECT;
                break;
            // This method never returns null: any code not listed, e.g. 2 for NUMERIC, throws
            // instead.
            default: // Other sql types are not supported.
                throw new HibernateException("Unsupported hibernate sql type: " + sqlType);
        }
        return type;
    }
}
