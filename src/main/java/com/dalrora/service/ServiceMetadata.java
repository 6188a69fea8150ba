/*
 * Reads a service configuration XML stream once through register and keeps the results in static
 * fields, which the rest of the service layer reads through the static getters. The encoder,
 * decoder, activity presenter, date parser, URL provider and optional push shell class are built
 * by reflection from class names given as attributes of the root element. Root attributes such as
 * Timeout, Message and ShowWaitBox act as defaults that each ServiceMethod element may override.
 * For each listed ServiceShell class, every ServiceMethod element whose Name matches one of that
 * class's public methods becomes a ServiceMethod in the singleton, which findMethod searches by
 * name. The URL provider is assigned before any ServiceMethod is built, because ServiceMethod's
 * constructor reads it.
 */
package com.dalrora.service;

import com.dalrora.serialization.IDateParser;
import com.dalrora.serialization.JsonDateParser;
import com.dalrora.service.decoding.ResponseDecoder;
import com.dalrora.service.decoding.ResponseType;
import com.dalrora.service.encoding.RequestEncoder;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ServiceMetadata {
	
	private static IServiceUrlProvider urlProvider;
	/**
	 * Created eagerly, so it is non-null even before register; register fills it from the first
	 * Header element if one exists.
	 */
	private static HttpHeaderCollection globalHeader = new HttpHeaderCollection();
	private static RequestEncoder _encoder;
	private static ResponseDecoder _decoder;
	private static IHttpActivityPresenter httpActivityPresenter;
	private static IDateParser dateParser;
	/**
	 * Replaced by a new object at the start of every register call, so an earlier instance no
	 * longer sees later registrations.
	 */
	private static ServiceMetadata instance;
	private static Class<?> _pushShellClass;
	/**
	 * Filled in shell order, then element order; the same name can appear once per shell that
	 * declares it.
	 */
	private ArrayList<ServiceMethod> methods = new ArrayList<ServiceMethod>();
	
	/**
	 * Linear scan that returns the first entry with an equal name, so with duplicates the entry
	 * from the earliest shell wins; null when nothing matches.
	 */
	public ServiceMethod findMethod(String name) {
		for(ServiceMethod item : methods) {
			if(item.getName().equals(name))
				return item;
		}
		return null;
	}
	
	public static IServiceUrlProvider getUrlProvier() {
		return urlProvider;
	}
	
	public static ResponseDecoder getDecoder() {
		return _decoder;
	}
	
	public static RequestEncoder getEncoder() {
		return _encoder;
	}
	
	public static HttpHeaderCollection getGlobalHeader() {
		return globalHeader;
	}
	
	public static Class<?> getPushShellClass() {
		return _pushShellClass;
	}
	
	public static IHttpActivityPresenter getHttpActivityPresenter() {
		return httpActivityPresenter;
	}
	
	public static IDateParser getDateParser() {
		return dateParser;
	}
	
	public static ServiceMetadata getInstance() {
		return instance;
	}
	
	public static void register(InputStream stream) {
		try {
			// Must come before registerServiceMethods, which appends into instance.methods.
			instance = new ServiceMetadata();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities; parsers without these features keep their defaults
			dbf.setExpandEntityReferences(false);
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(ParserConfigurationException e) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Only the first ServiceMetadata element is used; if there is none, root is null, the
			// next line throws, and the catch below ends the process.
			Element root = (Element)db.parse(new InputSource(stream)).getElementsByTagName("ServiceMetadata").item(0);
			// getAttribute yields an empty string for a missing attribute, so Encoder, Decoder and
			// HttpActivityPresenter are effectively required: Class.forName fails on an empty
			// name.
			_encoder = (RequestEncoder)Class.forName(root.getAttribute("Encoder")).newInstance();
			_decoder = (ResponseDecoder)Class.forName(root.getAttribute("Decoder")).newInstance();
			httpActivityPresenter = (IHttpActivityPresenter)Class.forName(root.getAttribute("HttpActivityPresenter")).newInstance();
			// Boolean.valueOf is true only for "true" in any letter case, so any other text means
			// false.
			boolean isLoggingEnabled = root.hasAttribute("IsLoggingEnabled") ? Boolean.valueOf(root.getAttribute("IsLoggingEnabled")) : false;
			// Required and given in seconds: Timeout="30" gives 30000 milliseconds, while a
			// missing or non-numeric value throws NumberFormatException.
			int timeout = Integer.valueOf(root.getAttribute("Timeout")) * 1000;
			String message = root.hasAttribute("Message") ? root.getAttribute("Message") : "请求网络中";
			String timeoutMessage = root.hasAttribute("TimeoutMessage") ? root.getAttribute("TimeoutMessage") : "网络超时";
			boolean showWaitBox = root.hasAttribute("ShowWaitBox") ? Boolean.valueOf(root.getAttribute("ShowWaitBox")) : true;
			boolean showError = root.hasAttribute("ShowError") ? Boolean.valueOf(root.getAttribute("ShowError")) : true;
			// No presence check here; a missing Exclusive reads as an empty string, which parses
			// to false.
			boolean isExclusive = Boolean.valueOf(root.getAttribute("Exclusive"));
			if(root.hasAttribute("DateParser")) {
				dateParser = (IDateParser)Class.forName(root.getAttribute("DateParser")).newInstance();
			}
			else {
				dateParser = new JsonDateParser();
			}
			
			if(root.hasAttribute("PushShell")) {
				_pushShellClass = Class.forName(root.getAttribute("PushShell"));
			}
			
			// An empty or absent UrlProvider falls back to ConfiguredUrlProvider, built from the
			// Url elements under the first Urls element.
			if(root.getAttribute("UrlProvider").length() > 0) {
				urlProvider = (IServiceUrlProvider)Class.forName(root.getAttribute("UrlProvider")).newInstance();
			}
			else {
				urlProvider = new ConfiguredUrlProvider((((Element)root.getElementsByTagName("Urls").item(0)).getElementsByTagName("Url")));
			}
			
			// getElementsByTagName searches every descendant, so a Header nested anywhere under
			// the root is found; only the first is used.
			NodeList headers = root.getElementsByTagName("Header");
			if(headers.getLength() > 0) {
				globalHeader.inflate((Element)headers.item(0));
			}
			
			Element methodsElement = (Element)root.getElementsByTagName("ServiceMethods").item(0);
			// The same list is checked against every shell class, so an element is registered once
			// per shell that has a matching method.
			NodeList methods = methodsElement.getElementsByTagName("ServiceMethod");
			
			NodeList serviceShells = ((Element)root.getElementsByTagName("ServiceShells").item(0)).getElementsByTagName("ServiceShell");
			
			for(int i =0; i <= serviceShells.getLength() -1; i++) {
				Element serviceShell = ((Element)serviceShells.item(i));
				registerServiceMethods(Class.forName(serviceShell.getAttribute("Name")), methods, timeout, showWaitBox, message, timeoutMessage, showError, isExclusive, isLoggingEnabled);
			}
		}
		catch(Exception ex) {
			// Any failure while loading, parsing or instantiating prints the stack trace and ends
			// the process with status 0.
			ex.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * Elements whose Name matches no public method of the shell, inherited ones included, are
	 * skipped without notice.
	 */
	private static void registerServiceMethods(Class<?> serviceShellClass, NodeList methodNodes, int timeout, boolean showWaitBox, String message, String timeoutMessage, boolean showError, boolean isExclusive, boolean isLoggingEnabled) {
		Method[] serviceShellMethods =  serviceShellClass.getMethods();
		Class<?> responseType;
		for(int i =0; i <= methodNodes.getLength() - 1; i++) {
			Element method = (Element)methodNodes.item(i);
			Method serviceShellMethod = findMethod(serviceShellMethods, method.getAttribute("Name"));
			if(serviceShellMethod == null)
				continue;
			// The declared response type comes from the ResponseType annotation; without it,
			// String is used.
			Annotation responseTypeAnnotation = serviceShellMethod.getAnnotation(ResponseType.class);
			if(responseTypeAnnotation == null)
				responseType = String.class;
			else
				responseType = ((ResponseType)responseTypeAnnotation).type();
			serviceShellMethod.getParameterTypes();
			instance.methods.add(new ServiceMethod(method.getAttribute("Name")
				, method.getAttribute("Url")
				, method.getAttribute("Method")
				, method.getAttribute("Parameters")
				, method.hasAttribute("Timeout") ? Integer.valueOf(method.getAttribute("Timeout")) * 1000 : timeout
				, method.hasAttribute("ShowWaitBox") ? Boolean.valueOf(method.getAttribute("ShowWaitBox")) : showWaitBox
				, method.hasAttribute("Message") ? method.getAttribute("Message") : message 
				, method.hasAttribute("TimeoutMessage") ? method.getAttribute("TimeoutMessage") : timeoutMessage
				, method.hasAttribute("ShowError") ? Boolean.valueOf(method.getAttribute("ShowError")) : showError
				, method.hasAttribute("Exclusive") ? Boolean.valueOf(method.getAttribute("Exclusive")) : isExclusive
				, method.hasAttribute("IsLoggingEnabled") ? Boolean.valueOf(method.getAttribute("IsLoggingEnabled")) : isLoggingEnabled
				, responseType
				));
		}
	}
	
	/**
	 * Returns the first public method with the given name; for overloads, which one comes first
	 * depends on getMethods order, which is unspecified.
	 */
	private static Method findMethod(Method[] serviceShellMethods, String name) {
		for(Method method : serviceShellMethods) {
			if(method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
