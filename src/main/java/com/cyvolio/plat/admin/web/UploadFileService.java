/*
 * Accepts multipart POST uploads at /file/img/, writes each part of the "file" field into a
 * per-day folder under the web app's "imgupload" directory, and returns the stored relative paths
 * as a JSON success result. For each part, getFileName reads the client's name from
 * Content-Disposition, imageSuffix keeps its extension only if ImageIO can read that type, and a
 * UUID names the stored file.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.util.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * 上传图片
 */
@Produces({ "application/json" })
@Path("/file")
public class UploadFileService {
	private static Logger logger = LogManager.getLogger();

	/**
	 * The SimpleDateFormat of this resource instance (one per request) gives the per-day folder
	 * name, e.g. 20240105 for that date.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

	@Path("/img/")
	@Consumes("multipart/form-data")
	@POST
	public Response uploadFile(MultipartFormDataInput input,@Context HttpServletResponse response,@Context HttpServletRequest request) throws Exception {
	    // getRealPath maps "imgupload" to a filesystem path inside the deployed web app; every
	    // saved file goes beneath it.
	    String rootDirPath = request.getSession().getServletContext().getRealPath("imgupload");
		String fileName = "";
		Map<String, List<InputPart>> uploadForm = input.getFormDataMap();
		// Only parts sent under the form field "file" are stored; other fields are ignored.
		List<InputPart> parts = uploadForm.get("file");
		List<String> resultFiles = new ArrayList<String>();
		for (InputPart inputPart : parts) {
			MultivaluedMap<String, String> header = inputPart.getHeaders();
			fileName = getFileName(header);
			
			String suffix = imageSuffix(fileName);
			String dir = format.format(new Date());

			// mkdirs also creates missing parents and does nothing when the day folder already
			// exists.
			new File(rootDirPath + File.separator + dir).mkdirs();

			// A random UUID gives every stored part its own name.
			String savedFileName = dir + File.separator + UUID.randomUUID() + "."+suffix;
			// Try-with-resources closes both streams even when the copy fails; the exception then
			// propagates and no path is recorded for that part.
			try (InputStream inputStream = inputPart.getBody(InputStream.class, null);
					FileOutputStream os = new FileOutputStream(new File(rootDirPath + File.separator + savedFileName))) {
				int length = 0;
				byte[] data = new byte[1024];
				while ((length = inputStream.read(data)) > 0) {
					os.write(data, 0, length);
				}
				os.flush();
			}
			// The returned path is relative to the web root, prefixed with "imgupload/".
			resultFiles.add("imgupload/"+savedFileName);
		}
		return Response.ok(ResponeResult.succ(resultFiles)).build();
	}

	// Case-insensitive match keeps the original spelling: "Photo.PNG" gives "PNG" if png is a
	// reader suffix, while "report.pdf" or "noext" gives "jpg".
	private static String imageSuffix(String fileName) {
		int index = fileName.lastIndexOf(".");
		if (index >= 0) {
			String suffix = fileName.substring(index + 1);
			for (String known : ImageIO.getReaderFileSuffixes()) {
				if (known.equalsIgnoreCase(suffix)) {
					return suffix;
				}
			}
		}
		return "jpg";
	}

	private String getFileName(MultivaluedMap<String, String> header) {

		// For `form-data; name="file"; filename="a.png"` the filename parameter splits on "=" to
		// `"a.png"`, and the quotes are stripped to a.png; without one, "unknown" is returned.
		String[] contentDisposition = header.getFirst("Content-Disposition").split(";");

		for (String param : contentDisposition) {
			if (param.trim().startsWith("filename")) {

				String[] name = param.split("=");

				return name[1].trim().replaceAll("\"", "");
			}
		}
		return "unknown";
	}

}
