/*
 * Runs the whole servlet stack in embedded Jetty on a free port and checks three things end to
 * end. Rows created in one request must be committed and visible to the next. Failures must come
 * back as JSON with succ false and a message without stack frames. Multipart uploads must be
 * stored and served back. The helpers open a connection, post a form field named queryParam and
 * parse the body with Jackson.
 */
package com.cyvolio.plat.admin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application from its web.xml and talks to it over HTTP, one request a call.
 */
public class WebAppTest {

	private static Server server;
	private static String root;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the port actually used is read back after start
		// to build root.
		server = new Server(0);
		WebAppContext app = new WebAppContext();
		app.setDescriptor("src/main/webapp/WEB-INF/web.xml");
		// Uploads are stored under the resource base, so they go to a temporary folder.
		app.setResourceBase(Files.createTempDirectory("webapp").toString());
		app.setContextPath("/");
		// Parent-first class loading lets the webapp use the classes already on the test classpath
		// without packaging a war.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		// root ends with /, so the paths below are written without a leading slash.
		root = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * getInputStream throws on HTTP error statuses, so the failure test passing also shows that
	 * failures arrive with a success status.
	 */
	private static String read(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only the start of input, so next returns the whole body; an
			// empty body gives "" because hasNext is false.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	private static JsonNode json(HttpURLConnection connection) throws IOException {
		return new ObjectMapper().readTree(read(connection));
	}

	private static HttpURLConnection open(String method, String path, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
		connection.setRequestMethod(method);
		// Only requests with a body set a content type, and setDoOutput must be set before
		// getOutputStream is called.
		if (contentType != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
		}
		return connection;
	}

	private static JsonNode post(String path, String queryParam) throws IOException {
		HttpURLConnection connection = open("POST", "rest/data/" + path, "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			// The value is URL-encoded so that any = or % inside it survives form decoding on the
			// server.
			out.write(("queryParam=" + URLEncoder.encode(queryParam, "UTF-8")).getBytes("UTF-8"));
		}
		return json(connection);
	}

	/**
	 * Lists the NormalStudents whose name matches, asking for the name and the related class name.
	 * It returns the data node, which holds total and rows.
	 */
	private static JsonNode list(String name) throws IOException {
		String queryParam = URLEncoder.encode("__ShowFieldNames:name|school__o_o_name,__SearchFieldNames:name=" + name, "UTF-8");
		return json(open("GET", "rest/data/NormalStudent/__List?queryParam=" + queryParam, null)).get("data");
	}

	@Test
	public void createdRowsAreCommittedForLaterRequests() throws Exception {
		// Posting to a module path with no id creates a row, and data holds the new seqId, which
		// is used next as the student's school.
		JsonNode schoolClass = post("SchoolClass/", "__SaveFieldNames:name=WebClass");
		assertTrue(schoolClass.toString(), schoolClass.get("succ").getBooleanValue());
		JsonNode student = post("NormalStudent/",
				"__SaveFieldNames:school=" + schoolClass.get("data").getLongValue() + "|name=Webby|url=http://w|headImg=w.png");
		assertTrue(student.toString(), student.get("succ").getBooleanValue());

		// A separate GET finds Webby only if the earlier POST requests were committed when they
		// ended.
		JsonNode found = list("Webby");
		assertEquals(1, found.get("total").getIntValue());
		assertEquals("WebClass", found.get("rows").get(0).get("school__o_o_name").getTextValue());
	}

	@Test
	public void failuresAnswerFailJson() throws Exception {
		JsonNode unknown = json(open("GET", "rest/meta/Nope/__List", null));
		assertFalse(unknown.get("succ").getBooleanValue());
		assertTrue(unknown.get("data").getTextValue().contains("没有找到Module：Nope"));
		// A tab followed by "at " is how Java prints stack frames, so its absence shows that only
		// the message is sent.
		assertFalse("no stack frames", unknown.get("data").getTextValue().contains("\tat "));

		// This student has no school and a two-letter name; the list afterwards confirms that
		// nothing was stored.
		JsonNode rejected = post("NormalStudent/", "__SaveFieldNames:name=Qz|url=http://q|headImg=q.png");
		assertFalse(rejected.get("succ").getBooleanValue());
		assertTrue(rejected.get("data").getTextValue().contains("ConstraintViolationException"));
		assertEquals(0, list("Qz").get("total").getIntValue());
	}

	@Test
	public void uploadStoresEachPartUnderItsOwnName() throws Exception {
		// Both parts use the same form name, file, but different file names, and each must be
		// stored separately.
		String boundary = "----part";
		HttpURLConnection connection = open("POST", "rest/file/img/", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			for (String name : new String[] { "first", "second" }) {
				// Each part is a boundary line, its headers, a blank line, then content that is
				// just the part's own name.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
						+ ".png\"\r\nContent-Type: image/png\r\n\r\n" + name + "\r\n").getBytes("UTF-8"));
			}
			// A boundary followed by -- marks the end of the last part.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		JsonNode paths = json(connection).get("data");
		assertEquals(2, paths.size());
		// Distinct paths show that two parts with the same field name do not overwrite each other.
		assertNotEquals(paths.get(0), paths.get(1));
		// Stored paths are imgupload/, eight digits, a slash, then a name ending in .png.
		assertTrue(paths.get(0).getTextValue().matches("imgupload/\\d{8}/.+\\.png"));
		// The container's default servlet serves what was stored.
		assertEquals("first", read(open("GET", paths.get(0).getTextValue(), null)));
		assertEquals("second", read(open("GET", paths.get(1).getTextValue(), null)));
	}

}
