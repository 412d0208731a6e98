/*
 * Stand-in for Buffalo's ApplicationServlet: Buffalo is served by no registry reachable here.
 * Written from its caller ValidationServlet, it answers a Burlap call on the service named by the
 * last segment of the request path, whose class is listed under that name in
 * buffalo-service.properties on the classpath, through the served Burlap classes. A class that
 * the call names for a map or list is read only where it is a java.util map or list.
 */
package net.buffalo.web.servlet;

import com.caucho.burlap.io.BurlapInput;
import com.caucho.burlap.io.BurlapOutput;
import com.caucho.burlap.io.BurlapProtocolException;
import com.caucho.burlap.io.CollectionDeserializer;
import com.caucho.burlap.io.Deserializer;
import com.caucho.burlap.io.JavaDeserializer;
import com.caucho.burlap.io.MapDeserializer;
import com.caucho.burlap.io.SerializerFactory;
import com.caucho.burlap.server.BurlapSkeleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ApplicationServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private final Properties services = new Properties();

	private final Map instances = new HashMap();

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("buffalo-service.properties");
		if (in != null) {
			try {
				services.load(in);
				in.close();
			} catch (IOException e) {
				throw new ServletException(e);
			}
		}
	}

	protected void doRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		String path = request.getRequestURI();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String className = services.getProperty(name);
		if (className == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No service: " + name);
			return;
		}
		Object service;
		synchronized (instances) {
			service = instances.get(name);
			if (service == null) {
				try {
					service = Thread.currentThread().getContextClassLoader().loadClass(className.trim()).newInstance();
				} catch (Exception e) {
					throw new ServletException(e);
				}
				instances.put(name, service);
			}
		}
		response.setContentType("text/xml;charset=utf-8");
		BurlapInput in = new BurlapInput(request.getInputStream());
		in.setSerializerFactory(new SerializerFactory() {
			public Deserializer getDeserializer(String type) throws BurlapProtocolException {
				Deserializer deserializer = super.getDeserializer(type);
				if (deserializer instanceof MapDeserializer || deserializer instanceof CollectionDeserializer) {
					Class read = deserializer.getType();
					return read == null || read.getName().startsWith("java.util.") ? deserializer : null;
				}
				return deserializer instanceof JavaDeserializer ? null : deserializer;
			}
		});
		try {
			new BurlapSkeleton(service).invoke(in, new BurlapOutput(response.getOutputStream()));
		} catch (Throwable t) {
			throw new ServletException(t);
		}
	}
}
