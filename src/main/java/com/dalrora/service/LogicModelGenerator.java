/*
 * Wraps a decoded service model in the logic model type named by its LogicModel annotation. The
 * constructor reads the annotation and looks up a public constructor of that type taking the
 * service model class. createLogicModel then applies it to a single object or to each element of
 * an ArrayList. ResponseParser checks getIsAnnotatedWithLogicModel before calling
 * createLogicModel.
 */
package com.dalrora.service;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class LogicModelGenerator {
	
	private boolean isAnnotatedWithLogicModel;
	
	private Class<?> logicModelClass;
	
	private Object sm;
	
	private Constructor<?> logicModelConstructor;
	
	public LogicModelGenerator(Class<?> serviceModelClass, Object sm) {
		LogicModel logicModel = serviceModelClass.getAnnotation(LogicModel.class);
		isAnnotatedWithLogicModel = logicModel != null;
		
		if(isAnnotatedWithLogicModel) {
			this.sm = sm;
			logicModelClass = logicModel.type();
			
			try {
				// If no such constructor exists the error is only printed, leaving
				// logicModelConstructor null, so converting a non-null model later throws.
				logicModelConstructor = logicModel.type().getConstructor(new Class<?>[]{serviceModelClass});
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean getIsAnnotatedWithLogicModel() {
		return isAnnotatedWithLogicModel;
	}
	
	public Class<?> getLogicModelClass() {
		return logicModelClass;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object createLogicModel() throws Exception {
		Object returnObject;
		
		if(sm == null) {
			returnObject = null;
		} else if(sm instanceof ArrayList<?>) {
			ArrayList lm = new ArrayList();
			returnObject = lm;

			ArrayList list = (ArrayList)sm;
			for(Object item : list) {
				lm.add(convertIndividualServiceModel(item));
			}
		} else {
			returnObject = convertIndividualServiceModel(sm);
		}
		
		return returnObject;
	}
	
	private Object convertIndividualServiceModel(Object serviceModel) throws Exception {
		// Null elements stay null instead of being passed to the constructor.
		return serviceModel == null ? null : (Object)logicModelConstructor.newInstance(new Object[]{serviceModel});
	}
	
}
