// Stand-in for ksoap2-android's org.ksoap2.SoapFault: a SOAP Fault from the server, thrown as an
// IOException so the callers' catch blocks see it.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
