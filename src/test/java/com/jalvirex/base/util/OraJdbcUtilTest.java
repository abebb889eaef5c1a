package com.jalvirex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.jdbc.session.ResultVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** OraJdbcUtil on the data source "stock" (datasource.properties), the stand-in database of stubs/. */
public class OraJdbcUtilTest {

	private final OraJdbcUtil db = new OraJdbcUtil("stock");

	@Test
	public void functionGivesCursorRowsOrItsErrorRow() {
		ResultVO vo = db.executeFunc("pkg_stock.f_stocks", new Object[] {"SZ"}, 3);
		assertEquals("0", vo.getRscode());
		List<Object> codes = new ArrayList<>();
		for (Object row : vo.getResults()) {
			// Columns are read from DataRow by lowercase name.
			codes.add(((DataRow) row).get("code"));
		}
		assertEquals(Arrays.asList("000001", "000002", "300750"), codes);
		assertEquals("Pearl Bank", ((DataRow) vo.getResults().get(0)).get("name"));

		// The error comes back as a ResultVO with rscode "-1", the message and no rows, not as
		// null.
		ResultVO error = db.excuteFunction("pkg_stock.f_stocks", new Object[] {"XX"}, 3);
		assertEquals("-1", error.getRscode());
		assertEquals("no such market: XX", error.getRsMsg());
		assertTrue(error.getResults().isEmpty());
	}

	@Test
	public void procedureGivesCursorRowsOrFailure() {
		ResultVO vo = db.executeProc("pkg_stock.p_find", new Object[] {"garden"}, 2);
		assertEquals(1, vo.getResults().size());
		assertEquals("000002", ((DataRow) vo.getResults().get(0)).get("code"));

		// An unknown code makes the procedure return false.
		assertFalse(db.executeProc("pkg_stock.p_set_price", new Object[] {"999999", BigDecimal.ONE}));
		// An unknown function yields null rather than an error row.
		assertNull(db.executeFunc("pkg_stock.f_unknown", new Object[] {"SH"}, 3));
	}
}
