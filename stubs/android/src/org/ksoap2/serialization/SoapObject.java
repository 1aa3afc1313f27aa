// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a SOAP element with named
// properties (the request's method element, or a parsed reply element with child elements).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality is identity here because equals is not overridden, whereas ksoap2's SoapObject compares
 * name, namespace, properties and attributes.
 */
public class SoapObject {
	protected String namespace;
	protected String name;
	private final List<String> propertyNames = new ArrayList<String>();
	private final List<Object> propertyValues = new ArrayList<Object>();
	private final List<String> attributeNames = new ArrayList<String>();
	private final List<Object> attributeValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public Object getProperty(String name) {
		int i = propertyNames.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(i);
	}

	public String getPropertyName(int index) {
		return propertyNames.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public SoapObject addAttribute(String name, Object value) {
		attributeNames.add(name);
		attributeValues.add(value);
		return this;
	}

	public int getAttributeCount() {
		return attributeValues.size();
	}

	/** ksoap2's text form, e.g. "anyType{}" for an empty element. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyValues.size(); i++) {
			sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
