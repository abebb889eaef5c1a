/*
 * Stand-in for the Oracle database behind com.jalvirex.base.util.OraJdbcUtil's data sources, which
 * can't be had here: a small JDBC driver, URL "jdbc:stubora:<data file under stubs/data>". It takes
 * the call escapes OraJdbcUtil prepares, "{ ? = call f(?,...) }" and "{ call p(?,...) }", binds the
 * IN values, runs the stored function or procedure of that name in StubDatabase on the tables of the
 * data file, and hands back the OUT values; a cursor argument, registered as type -10 (Oracle's
 * REF CURSOR), comes back as a ResultSet. Only the JDBC members OraJdbcUtil calls are served; any
 * other throws SQLFeatureNotSupportedException.
 */
package com.jalvirex.stub.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLSyntaxErrorException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubOraDriver implements Driver {

    public static final String PREFIX = "jdbc:stubora:";

    /** Oracle's REF CURSOR type code (oracle.jdbc.OracleTypes.CURSOR). */
    public static final int CURSOR = -10;

    private static final Pattern CALL = Pattern.compile(
            "\\{\\s*(\\?\\s*=\\s*)?call\\s+([\\w.$#]+)\\s*\\(([^)]*)\\)\\s*\\}", Pattern.CASE_INSENSITIVE);

    /** One database per data file, kept for the life of the JVM as a server keeps its data. */
    private static final Map<String, StubDatabase> DATABASES = new HashMap<>();

    private static final Object UNSUPPORTED = new Object();

    static {
        try {
            DriverManager.registerDriver(new StubOraDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        StubDatabase db;
        synchronized (DATABASES) {
            db = DATABASES.get(url);
            if (db == null) {
                db = new StubDatabase(new File("stubs/data", url.substring(PREFIX.length())));
                DATABASES.put(url, db);
            }
        }
        return connection(db);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private interface Handler {
        Object handle(String method, Object[] args) throws SQLException;
    }

    /** An object of a JDBC interface whose served methods are answered by the handler. */
    private static <T> T proxy(Class<T> type, Handler handler) {
        InvocationHandler invocation = (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return "stubora " + type.getSimpleName();
                }
            }
            Object result = handler.handle(method.getName(), args == null ? new Object[0] : args);
            if (result == UNSUPPORTED) {
                throw new SQLFeatureNotSupportedException(type.getSimpleName() + "." + method.getName());
            }
            return result;
        };
        return type.cast(Proxy.newProxyInstance(StubOraDriver.class.getClassLoader(), new Class<?>[] {type}, invocation));
    }

    private static Connection connection(StubDatabase db) {
        boolean[] closed = {false};
        return proxy(Connection.class, (method, args) -> {
            switch (method) {
                // Calls are still prepared after close, unlike JDBC, where a closed connection
                // throws SQLException.
                case "prepareCall":
                    return call(db, (String) args[0]);
                case "close":
                    closed[0] = true;
                    return null;
                case "isClosed":
                    return closed[0];
                default:
                    return UNSUPPORTED;
            }
        });
    }

    private static CallableStatement call(StubDatabase db, String sql) throws SQLException {
        Matcher m = CALL.matcher(sql.trim());
        if (!m.matches()) {
            throw new SQLSyntaxErrorException("ORA-00900: invalid SQL statement: " + sql);
        }
        boolean function = m.group(1) != null;
        String name = m.group(2);
        String list = m.group(3).trim();
        String[] placeholders = list.isEmpty() ? new String[0] : list.split(",");
        int first = function ? 2 : 1;
        Map<Integer, Object> in = new HashMap<>();
        Map<Integer, Object> out = new HashMap<>();
        return proxy(CallableStatement.class, (method, args) -> {
            switch (method) {
                case "setObject":
                    in.put((Integer) args[0], args[1]);
                    return null;
                // The registered type is ignored; the routine's own argument list decides which
                // places come back as OUT values.
                case "registerOutParameter":
                    return null;
                case "execute":
                    out.clear();
                    StubDatabase.Routine routine = db.routine(name);
                    Object[] values = new Object[placeholders.length];
                    for (int i = 0; i < values.length; i++) {
                        // An IN place never set is passed as null, unlike Oracle's driver, which
                        // throws a missing-parameter SQLException.
                        values[i] = in.get(first + i);
                    }
                    Object result = db.run(routine, values);
                    if (function) {
                        out.put(1, result);
                    }
                    for (int i = 0; i < values.length; i++) {
                        if (routine.argTypes[i] != StubDatabase.IN) {
                            Object value = values[i];
                            out.put(first + i, value instanceof StubDatabase.Table ? cursor((StubDatabase.Table) value) : value);
                        }
                    }
                    return false;
                case "getObject":
                case "getInt":
                    Object value = out.get(args[0]);
                    if (method.equals("getObject")) {
                        return value;
                    }
                    return value == null ? 0 : value instanceof Number ? ((Number) value).intValue()
                            : Integer.parseInt(value.toString().trim());
                case "close":
                    return null;
                default:
                    return UNSUPPORTED;
            }
        });
    }

    /** A cursor over a table's rows, its columns named in upper case as Oracle reports them. */
    private static ResultSet cursor(StubDatabase.Table table) {
        String[] columns = new String[table.columns.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = table.columns[i].toUpperCase();
        }
        List<Object[]> rows = table.rows;
        int[] at = {-1};
        ResultSetMetaData meta = proxy(ResultSetMetaData.class, (method, args) -> {
            switch (method) {
                case "getColumnCount":
                    return columns.length;
                case "getColumnName":
                case "getColumnLabel":
                    return columns[column(columns, args[0])];
                default:
                    return UNSUPPORTED;
            }
        });
        return proxy(ResultSet.class, (method, args) -> {
            switch (method) {
                case "next":
                    at[0] = Math.min(at[0] + 1, rows.size());
                    return at[0] < rows.size();
                case "getMetaData":
                    return meta;
                case "getObject":
                case "getString":
                case "getBytes":
                    // Reading before the first next or after the last row throws
                    // IndexOutOfBoundsException here, unlike JDBC, which throws SQLException.
                    Object value = rows.get(at[0])[column(columns, args[0])];
                    if (value == null || method.equals("getObject")) {
                        return value;
                    }
                    if (method.equals("getString")) {
                        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
                    }
                    if (value instanceof byte[]) {
                        return value;
                    }
                    throw new SQLException("ORA-17004: Invalid column type");
                case "close":
                    return null;
                default:
                    return UNSUPPORTED;
            }
        });
    }

    /** A column's place from its 1-based index or its name, which JDBC matches in any case. */
    private static int column(String[] columns, Object key) throws SQLException {
        if (key instanceof Integer) {
            int i = (Integer) key;
            if (i >= 1 && i <= columns.length) {
                return i - 1;
            }
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equalsIgnoreCase((String) key)) {
                    return i;
                }
            }
        }
        throw new SQLException("ORA-17006: Invalid column name or index: " + key);
    }
}
