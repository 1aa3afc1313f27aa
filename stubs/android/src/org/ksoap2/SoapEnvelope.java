// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: holds the outgoing body (bodyOut) and the
// parsed reply body (bodyIn) of one SOAP 1.1 call.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyIn;
	public Object bodyOut;
	public String encodingStyle;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
