/*
 * Calls remote SOAP 1.1 operations through ksoap2 and returns their result as text or as a
 * SoapObject. Each method builds a SoapObject named after the operation in SERVICE_NS and adds its
 * parameters under the exact names the service expects. It then sets the envelope's dotNet flag
 * and posts it with SERVICE_NS plus the operation name as the SOAP action. CheckUserogin and
 * getWeatherByCity read the static SERVICE_URL, so setSERVICE_URL must run before them; the other
 * callers take their endpoint from SystemFields or a fixed service path. Each method reports
 * failures in its own way, as noted at each.
 */
package com.mibemex.util;

import com.mibemex.db.SystemFields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtil {
    public static final String SERVICE_NS = "http://tempuri.org/";
    /**
     * Null until setSERVICE_URL runs, and shared by every caller in the process.
     */
    public static String SERVICE_URL;

    public static String getSERVICE_URL() {
        return SERVICE_URL;
    }

    public static void setSERVICE_URL(String sERVICE_IP) {
        // Wraps the given value with the http scheme and the fixed MS_DataProc.asmx path. A value
        // such as host:8080 is used as is, since nothing checks or trims it.
        SERVICE_URL = "http://" + sERVICE_IP + "/Android_WebService/MS_DataProc.asmx";

    }

    //Login*****************************************************************************************
    public static String CheckUserogin(String Uname, String Upass) {
        String methodName = "UserLogin_Android";
        String SOAP_ACTION = SERVICE_NS + methodName;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        // debug makes the transport keep the raw request and response text.
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        // 设置需调用webService接口需要传入的两个参数sUser、sPSW
        soapObject.addProperty("sUser", Uname);
        soapObject.addProperty("sPSW", Upass);
        envelope.bodyOut = soapObject;
        // dotNet makes ksoap2 encode the call the way an ASP.NET service expects.
        envelope.dotNet = true;
        try {
            ht.call(SOAP_ACTION, envelope);
            // Returns the response text. It returns null when the response is empty or the call
            // fails with an I/O or XML parse error; other runtime exceptions reach the caller.
            if (envelope.getResponse() != null) {
                Object result = envelope.getResponse();
                return result.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String get_Service_ReturnStr(String QueryParamts, String FunctionName) {
        String methodName = FunctionName;
        String SOAP_ACTION = SERVICE_NS + methodName;
        // Waits up to 60000 ms, that is 60 seconds, for the service.
        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL(), 60000);
        ht.debug = true;
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("QueryParamts", QueryParamts);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        String WStr;
        try {
            ht.call(SOAP_ACTION, envelope);
            if (envelope.getResponse() != null) {

                // The cast needs bodyIn to be a SoapObject. If it is not, the ClassCastException
                // falls into the last catch and its message is returned; the same holds in the
                // helpers below.
                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                WStr = envelope.getResponse().toString();
            } else {
                // No response becomes the literal text Null, which callers cannot tell apart from
                // a service that returns that word.
                WStr = "Null";
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Every failure is returned as the exception's localized message, which may itself be
            // null. The result therefore mixes service data and error text.
            WStr = e.getLocalizedMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        }
        return WStr;
    }

    public static String get_Server_Check(String QueryParamts, String FunctionName) {
        String methodName = FunctionName;
        String SOAP_ACTION = SERVICE_NS + methodName;
        // Same flow as get_Service_ReturnStr, but always aimed at the fixed WebService1.asmx
        // endpoint rather than the configurable one.
        HttpTransportSE ht = new HttpTransportSE("http://203.0.113.10/Android_WebService/WebService1.asmx", 60000);
        ht.debug = true;
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("QueryParamts", QueryParamts);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        String WStr;
        try {
            ht.call(SOAP_ACTION, envelope);
            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                WStr = envelope.getResponse().toString();
            } else {
                WStr = "Null";
            }
        } catch (IOException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        }
        return WStr;
    }

    public static String set_Service_ReturnStr(String queryPara, String FunctionName) {

        String methodName = FunctionName;
        String SOAP_ACTION = SERVICE_NS + methodName;
        // No timeout is given, so the transport uses its default, unlike the 60-second helpers
        // above. The parameter goes out as queryPara rather than QueryParamts.
        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL());
        ht.debug = true;
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("queryPara", queryPara);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        String WStr;
        try {
            ht.call(SOAP_ACTION, envelope);
            if (envelope.getResponse() != null) {

                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());
                WStr = envelope.getResponse().toString();
            } else {

                WStr = "Null";
            }
        } catch (IOException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        }
        return WStr;

    }


    public static String getPage_Count(String queryPara, String FunctioName) {

        String methodName = FunctioName;
        HttpTransportSE ht = new HttpTransportSE(SystemFields.getSERVICE_URL());
        ht.debug = true;
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("queryPara", queryPara);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        String WStr;
        try {
            // Same request and result rules as set_Service_ReturnStr; only the SOAP action is
            // built inline from SERVICE_NS and FunctioName.
            ht.call(SERVICE_NS + FunctioName, envelope);
            if (envelope.getResponse() != null) {

                SoapObject result = (SoapObject) envelope.bodyIn;
                System.out.println(result.getAttributeCount());

                WStr = envelope.getResponse().toString();
            } else {

                WStr = "Null";
            }
        } catch (IOException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            WStr = e.getLocalizedMessage();
        }
       return WStr;
    }


    /**
     * 解析省或市数据
     *
     * @param detail
     * @return
     */
    private static List<String> parseProvinceOrCity(SoapObject detail) {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < detail.getPropertyCount(); i++) {
            String temp = detail.getProperty(i).toString();
            // Keeps the text before the first comma of each property. A property printed as A,12
            // adds A, and one without a comma is kept whole.
            result.add(temp.split(",")[0]);
        }
        return result;
    }

    /**
     * 根据城市获取天气数据
     *
     * @return
     */
    public static SoapObject getWeatherByCity(String cityName) {
        final String methodName = "getWeather";
        final String SOAP_ACTION = SERVICE_NS + methodName;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("theCityCode", cityName);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        SoapObject detail = null;
        try {
            // The SoapObject reply is read from the property getWeatherResult. Any failure,
            // including a missing property or a body that is not a SoapObject, is printed and
            // leaves detail null.
            ht.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            detail = (SoapObject) result.getProperty(methodName + "Result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
