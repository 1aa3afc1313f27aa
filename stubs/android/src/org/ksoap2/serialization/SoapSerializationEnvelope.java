// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: the envelope the
// app sends through HttpTransportSE; getResponse() gives the first property of the reply body.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Set by the callers for .NET services; requests are always written in that form. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}
}
