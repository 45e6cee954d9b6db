/*
 * Lazily turns a class name given at construction into a handler object and caches it. The class
 * is loaded by name, through the loader from getClassLoader when a subclass supplies one. A public
 * no-argument getInstance is tried first; if that yields null, the public no-argument constructor
 * is used. Failures are logged and give null, and a null result is not cached, so the next call
 * tries again.
 */
package com.tencent.tws.framework.common;

import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public class HandlerBase {
	private String m_strTag = "HandlerBase";
	protected String m_strIHandlerName;
	private Object m_oIHandler;
	protected Object m_oLock = new Object();
	
	public HandlerBase(String strTag,final String strIHandlerName){
		m_oIHandler = null;
		m_strIHandlerName = strIHandlerName;
		m_strTag = strTag;
	}
	
	protected Object getHandler() {	
		if (m_oIHandler!=null) {
			return m_oIHandler;
		}

		Class<?> oHandlerClass = getHandlerClass();
		if (oHandlerClass == null) {
			return null;
		}
		Object oIHandler = getHandlerSingleInstance(oHandlerClass);
		if (oIHandler !=null){
			m_oIHandler =  oIHandler;
		}else{
			try {
				oIHandler = oHandlerClass.newInstance();
				m_oIHandler = oIHandler;
			} catch (Exception e) {
				QRomLog.e(m_strTag, "handler class not have default constructor");
				oIHandler = null;
			}
		}
		return oIHandler;
	}
	
	private Class<?> getHandlerClass() {
		Class<?> oClass = null;
		ClassLoader oLoader = getClassLoader();
		try {
			// The one-argument Class.forName uses the caller's defining loader; the three-argument
			// form with true also initializes the class.
			if(oLoader == null)
				oClass = Class.forName(m_strIHandlerName);
			else {
				oClass = Class.forName(m_strIHandlerName, true, oLoader);
			}
		} catch (ClassNotFoundException e) {
			QRomLog.e(m_strTag, "not found class " + m_strIHandlerName + ", classLoader: " + oLoader);
		}
		return oClass;
	}
	
	/**
	 * Subclasses override this to load handler classes through another loader; null selects
	 * Class.forName's default loader.
	 */
	protected ClassLoader getClassLoader() {
		return null;
	}
	
	private Object getHandlerSingleInstance(Class<?> oClassOfHandler) {
		Object oHandler = null;
		Method oGetInstanceMethod = null;
		try {
			oGetInstanceMethod = oClassOfHandler.getMethod("getInstance");
		} catch (NoSuchMethodException e) {
			QRomLog.i(m_strTag, "handler class not have getInstance method");
			return oHandler;
		}
		try {
			// invoke(null) succeeds only for a static method; an instance method throws, leaves
			// the result null, and the constructor is tried next.
			oHandler = oGetInstanceMethod.invoke(null);
		} catch (Exception e1) {
			QRomLog.i(m_strTag, "handler class GetInstance method is not static method");
		}
		return oHandler;		
	}
}
