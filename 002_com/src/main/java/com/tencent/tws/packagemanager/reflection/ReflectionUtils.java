package com.tencent.tws.packagemanager.reflection;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wrappers around reflection that print checked exceptions and return null. Null or empty inputs
 * throw NullPointerException instead.
 */
public class ReflectionUtils {

	/**
	 * Get the class object through class name
	 * 
	 * @return class
	 */
	public static Class<?> getClass(String className) {
		Class<?> mClass = null;
		try {
			// An empty or null name throws NullPointerException, which this catch does not handle.
			mClass = Class.forName(checkStringEmpty(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return mClass;
	}

	/**
	 * Get the constructor object through class object
	 * 
	 * @return constructor
	 */
	public static Constructor<?> buildConstructor(Class<?> mClass,
			Class<?>... parameterTypes) {
		Constructor<?> packageClassConstructor = null;
		try {
			// getConstructor sees only public constructors.
			packageClassConstructor = checkNotNull(mClass,
					"buildConstructor() className").getConstructor(
					parameterTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return packageClassConstructor;
	}

	/**
	 * Get the instance object through constructor object and args
	 * 
	 * @return instance
	 */
	public static Object newInstance(Constructor<?> constructor, Object... args) {
		Object instance = null;
		try {
			// An exception thrown inside the constructor arrives wrapped in
			// InvocationTargetException and yields null.
			instance = checkNotNull(constructor, "newInstance() constructor")
					.newInstance(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Get a method object through class and its method name
	 */
	public static Method declaredMethod(Class<?> mClass, String methodName,
			Class<?>... parameterTypes) {
		Method method = null;
		try {
			// getDeclaredMethod finds methods of this exact class only, including private ones,
			// but not inherited ones.
			method = checkNotNull(mClass,
					"declaredMethod() " + checkStringEmpty(methodName))
					.getDeclaredMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return method;
	}

	/**
	 * Use a method object to invoke
	 */
	public static Object invoke(Method method, Object instance, Object... args) {
		Object obj = null;
		try {
			// Needed because the methods come from getDeclaredMethod and may be private. A null
			// result can mean failure or a genuine null return.
			method.setAccessible(true);
			obj = checkNotNull(method, "invoke() ").invoke(instance, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Get the field value through instance and the field name
	 */
	public static Object getFieldValue(Object instance, String declaredFieldName) {
		Object o = null;

		try {
			// The field is looked up on the instance's runtime class only, not on its
			// superclasses.
			Field field = checkNotNull(instance, "getFieldValue() "
					+ declaredFieldName).getClass().getDeclaredField(
					declaredFieldName);
			// Needed because the field comes from getDeclaredField and may be private.
			field.setAccessible(true);
			o = checkNotNull(field, "getFieldValue() field").get(instance);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return o;
	}

	private static <T> T checkNotNull(T instance, String name) {
		if (instance == null) {
			// String.valueOf keeps a null name from causing a second exception while building the
			// message.
			throw new NullPointerException(new StringBuilder(String
					.valueOf(name)).append(" is NULL").toString());
		}
		return instance;
	}

	private static String checkStringEmpty(String str) {
		if (TextUtils.isEmpty(str)) {
			throw new NullPointerException("");
		}
		return str;
	}
}
