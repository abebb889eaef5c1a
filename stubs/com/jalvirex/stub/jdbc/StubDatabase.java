/*
 * Stand-in for the Oracle database behind com.jalvirex.base.util.OraJdbcUtil (with StubOraDriver,
 * which hands it the calls): the tables of one data file under stubs/data, and the stored functions
 * and procedures the base.util example calls, working on those tables.
 *
 * Data file: "table NAME col:type,col:type,..." starts a table (type varchar or number), each line
 * after it is a row, fields separated by "|", an empty field is NULL; "#" starts a comment line.
 */
package com.jalvirex.stub.jdbc;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class StubDatabase {

    /** An argument's mode: IN; any other value is the type code of an OUT argument. */
    static final int IN = 0;

    static final class Table {
        final String[] columns;
        final boolean[] numeric;
        final List<Object[]> rows = new ArrayList<>();

        Table(String[] columns, boolean[] numeric) {
            this.columns = columns;
            this.numeric = numeric;
        }

        int column(String name) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            throw new IllegalArgumentException("no column " + name);
        }

        Table empty() {
            return new Table(columns, numeric);
        }
    }

    interface Body {
        /** Runs with the IN values in args, writes each OUT value into args, returns a function's value. */
        Object run(Object[] args) throws SQLException;
    }

    static final class Routine {
        final int[] argTypes;
        final Body body;

        Routine(int[] argTypes, Body body) {
            this.argTypes = argTypes;
            this.body = body;
        }
    }

    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Routine> routines = new HashMap<>();

    StubDatabase(File data) throws SQLException {
        List<String> lines;
        try {
            lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("ORA-01034: data file not readable: " + data, e);
        }
        Table table = null;
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("table ")) {
                String[] head = line.trim().split("\\s+");
                String[] columns = head[2].split(",");
                boolean[] numeric = new boolean[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    numeric[i] = columns[i].endsWith(":number");
                    columns[i] = columns[i].substring(0, columns[i].indexOf(':'));
                }
                table = new Table(columns, numeric);
                tables.put(head[1].toLowerCase(Locale.ROOT), table);
            } else {
                String[] fields = line.split("\\|", -1);
                Object[] row = new Object[table.columns.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = value(table, i, i < fields.length ? fields[i] : "");
                }
                table.rows.add(row);
            }
        }

        // pkg_stock.f_stocks(market IN, stocks OUT cursor) RETURN number: 0 and the market's stocks
        // by code; 1 and a row with error_info when the market is not in table market.
        routines.put("pkg_stock.f_stocks", new Routine(new int[] {IN, StubOraDriver.CURSOR}, args -> {
            String market = text(args[0]);
            if (find(table("market"), "code", market) == null) {
                Table error = new Table(new String[] {"error_info"}, new boolean[1]);
                error.rows.add(new Object[] {"no such market: " + market});
                args[1] = error;
                return BigDecimal.ONE;
            }
            args[1] = select(table("stock"), "market", market);
            return BigDecimal.ZERO;
        }));
        // pkg_stock.p_set_price(code IN, price IN): sets a stock's price.
        routines.put("pkg_stock.p_set_price", new Routine(new int[] {IN, IN}, args -> {
            Table stock = table("stock");
            Object[] row = find(stock, "code", text(args[0]));
            if (row == null) {
                throw new SQLException("ORA-20001: no such stock: " + args[0], "72000", 20001);
            }
            row[stock.column("price")] = value(stock, stock.column("price"), text(args[1]));
            return null;
        }));
        // pkg_stock.p_find(keyword IN, stocks OUT cursor): the stocks whose code or name holds the
        // keyword, in any case, by code.
        routines.put("pkg_stock.p_find", new Routine(new int[] {IN, StubOraDriver.CURSOR}, args -> {
            String keyword = text(args[0]).toLowerCase(Locale.ROOT);
            Table stock = table("stock");
            Table found = stock.empty();
            for (Object[] row : stock.rows) {
                if (text(row[stock.column("code")]).contains(keyword)
                        || text(row[stock.column("name")]).toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.rows.add(row.clone());
                }
            }
            args[1] = byCode(found);
            return null;
        }));
    }

    Routine routine(String name) throws SQLException {
        Routine routine = routines.get(name.toLowerCase(Locale.ROOT));
        if (routine == null) {
            throw new SQLException("PLS-00201: identifier '" + name.toUpperCase(Locale.ROOT) + "' must be declared");
        }
        return routine;
    }

    synchronized Object run(Routine routine, Object[] args) throws SQLException {
        // One call runs at a time across the whole database, unlike Oracle, where separate
        // sessions run their calls side by side.
        return routine.body.run(args);
    }

    private Table table(String name) {
        return tables.get(name);
    }

    private static Object[] find(Table table, String column, String value) {
        int c = table.column(column);
        for (Object[] row : table.rows) {
            if (value.equals(text(row[c]))) {
                return row;
            }
        }
        return null;
    }

    private static Table select(Table table, String column, String value) {
        Table result = table.empty();
        int c = table.column(column);
        for (Object[] row : table.rows) {
            if (value.equals(text(row[c]))) {
                result.rows.add(row.clone());
            }
        }
        return byCode(result);
    }

    private static Table byCode(Table table) {
        int c = table.column("code");
        table.rows.sort(Comparator.comparing(row -> text(row[c])));
        return table;
    }

    private static Object value(Table table, int column, String field) {
        if (field.isEmpty()) {
            return null;
        }
        if (!table.numeric[column]) {
            return field;
        }
        return new BigDecimal(field.trim());
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }
}
