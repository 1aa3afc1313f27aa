// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: a SOAP 1.1 client over
// java.net.HttpURLConnection. call() POSTs envelope.bodyOut and parses the reply into envelope.bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
	/** Set by the callers; this stand-in keeps no request/response dumps. */
	public boolean debug;
	protected String url;
	protected int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = createRequest(envelope).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("Connection", "close");
		conn.setFixedLengthStreamingMode(request.length);
		byte[] reply;
		int status;
		try {
			OutputStream os = conn.getOutputStream();
			os.write(request);
			os.close();
			status = conn.getResponseCode();
			InputStream is = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			reply = readAll(is);
		} finally {
			conn.disconnect();
		}
		String text = new String(reply, StandardCharsets.UTF_8);
		if (status != HttpURLConnection.HTTP_OK) {
			try {
				parseResponse(text, envelope);
			} catch (XmlPullParserException e) {
				// not a SOAP reply; reported below
			}
			throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		parseResponse(text, envelope);
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (is != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				bos.write(buf, 0, n);
			}
			is.close();
		}
		return bos.toByteArray();
	}

	private static String createRequest(SoapEnvelope envelope) {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(SoapEnvelope.XSI).append("\" xmlns:d=\"").append(SoapEnvelope.XSD)
				.append("\" xmlns:c=\"").append(SoapEnvelope.ENC).append("\" xmlns:v=\"").append(SoapEnvelope.ENV)
				.append("\"><v:Header /><v:Body>");
		String tag = body.getName();
		sb.append('<').append(tag).append(" xmlns=\"").append(escape(body.getNamespace()))
				.append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			Object value = body.getProperty(i);
			String name = body.getPropertyName(i);
			sb.append('<').append(name);
			if (value == null) {
				sb.append(" i:nil=\"true\" />");
			} else {
				// Every non-null value is sent as its toString() text typed d:string, whereas
				// ksoap2 gives values such as Integer or Boolean their own XSD types (d:int,
				// d:boolean).
				sb.append(" i:type=\"d:string\">").append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Sets envelope.bodyIn to the first element inside soap:Body; a soap:Fault is thrown. */
	private static void parseResponse(String xml, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(new StringReader(xml));
		boolean inBody = false;
		for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev != XmlPullParser.START_TAG) {
				continue;
			}
			if (!inBody) {
				inBody = "Body".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace());
				continue;
			}
			if ("Fault".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace())) {
				SoapFault fault = readFault(p);
				envelope.bodyIn = fault;
				// Throwing here makes call() itself fail on a SOAP Fault, whereas ksoap2 only
				// stores the fault in bodyIn and throws it later from getResponse().
				throw fault;
			}
			envelope.bodyIn = readElement(p);
			return;
		}
		throw new XmlPullParserException("no SOAP Body element in the reply");
	}

	private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
		String string = null;
		int depth = p.getDepth();
		for (int ev = p.next(); !(ev == XmlPullParser.END_TAG && p.getDepth() == depth); ev = p.next()) {
			if (ev == XmlPullParser.START_TAG && "faultstring".equals(p.getName())) {
				string = readText(p);
			}
		}
		return new SoapFault(string);
	}

	private static String readText(XmlPullParser p) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		int depth = p.getDepth();
		for (int ev = p.next(); !(ev == XmlPullParser.END_TAG && p.getDepth() == depth); ev = p.next()) {
			if (ev == XmlPullParser.TEXT) {
				sb.append(p.getText());
			}
		}
		return sb.toString();
	}

	/** Text-only element: SoapPrimitive; element with children: SoapObject; empty: SoapObject "anyType". */
	private static Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
		String ns = p.getNamespace();
		String name = p.getName();
		boolean nil = "true".equals(p.getAttributeValue(SoapEnvelope.XSI, "nil"));
		SoapObject obj = new SoapObject(ns, name);
		for (int i = 0; i < p.getAttributeCount(); i++) {
			obj.addAttribute(p.getAttributeName(i), p.getAttributeValue(i));
		}
		StringBuilder text = new StringBuilder();
		boolean children = false;
		for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
			if (ev == XmlPullParser.START_TAG) {
				children = true;
				String child = p.getName();
				obj.addProperty(child, readElement(p));
			} else if (ev == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		if (children) {
			return obj;
		}
		if (nil) {
			return null;
		}
		if (text.length() > 0) {
			return new SoapPrimitive(ns, name, text.toString());
		}
		return new SoapObject(SoapEnvelope.XSD, "anyType");
	}
}
