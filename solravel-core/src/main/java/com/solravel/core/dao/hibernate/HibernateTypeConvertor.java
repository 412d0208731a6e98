/*
 * Maps a java.sql.Types code to the matching Hibernate type constant for eleven SQL types and
 * throws HibernateException for any other code.
 */
package com.solravel.core.dao.hibernate;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.type.Type;

public class HibernateTypeConvertor
{
    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * method.
     */
    private HibernateTypeConvertor()
    {

    }

    /**
     * Get the Hibernate type according to the SQL type.
     */
    public static Type getTypeBySqlType(int sqlType) throws HibernateException
    {
        // The variable starts as null, but every matched case assigns it and the default throws,
        // so the method never returns null.
        Type type = null;
        switch (sqlType)
        {
            // Long
            case Types.BIGINT:
                type = Hibernate.LONG;
                break;
            // Text
            case Types.LONGVARCHAR:
                // LONGVARCHAR maps to TEXT rather than STRING, which keeps it apart from VARCHAR
                // below.
                type = Hibernate.TEXT;
                break;
            // Character
            case Types.CHAR:
                // CHAR maps to the single-character type, not to a string type.
                type = Hibernate.CHARACTER;
                break;
            // INTEGER
            case Types.INTEGER:
                type = Hibernate.INTEGER;
                break;
            // DOUBLE
            case Types.DOUBLE:
                type = Hibernate.DOUBLE;
                break;
            // VARCHAR
            case Types.VARCHAR:
                type = Hibernate.STRING;
                break;
            // Boolean
            case Types.BOOLEAN:
                type = Hibernate.BOOLEAN;
                break;
            // DATE
            case Types.DATE:
                type = Hibernate.DATE;
                break;
            // TIME
            case Types.TIME:
                type = Hibernate.TIME;
                break;
            // TIMESTAMP
            case Types.TIMESTAMP:
                type = Hibernate.TIMESTAMP;
                break;
            // FOR Object
            case Types.JAVA_OBJECT:
                type = Hibernate.OBJECT;
                break;
            // Any code not listed above, for example Types.FLOAT or Types.CLOB, ends here, and the
            // message carries the raw integer code.
            default: // Other sql types are not supported.
                throw new HibernateException("Unsupported hibernate sql type: " + sqlType);
        }
        return type;
    }
}
