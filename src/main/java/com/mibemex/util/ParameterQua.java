/*
 * Holds four double values through plain accessors. The constructor takes them in the order Qua,
 * MQua, ZQua, Ref, which differs from the field order where Ref comes before ZQua, so arguments
 * must follow the constructor's order.
 */
package com.mibemex.util;

import java.io.Serializable;

public class ParameterQua implements Serializable{
	public ParameterQua(double Qua,double MQua,double ZQua,double Ref) {
		setQua(Qua);
		setMQua(MQua);
		setZQua(ZQua);
		setRef(Ref);
	}
	/**权值*/
	private double Qua;
	/**动量项系数*/
	private double MQua;
	/**精度*/
	private double Ref;
	/**阀值*/
	private double ZQua;
	public double getQua() {
		return Qua;
	}
	public void setQua(double qua) {
		Qua = qua;
	}
	public double getMQua() {
		return MQua;
	}
	public void setMQua(double mQua) {
		MQua = mQua;
	}
	public double getRef() {
		return Ref;
	}
	public void setRef(double ref) {
		Ref = ref;
	}
	public double getZQua() {
		return ZQua;
	}
	public void setZQua(double zQua) {
		ZQua = zQua;
	}
}
