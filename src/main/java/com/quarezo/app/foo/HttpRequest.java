/*
 * Sends one GET or POST through Apache HttpClient and keeps the status code, reason phrase, body
 * text and body bytes on the instance for later reads by the getters. Callers add params and
 * headers, then call send, which builds an HttpGet (params in the query string) or an HttpPost
 * (params as a form body) and passes it to execute. execute runs it, reads the body through
 * readStream and stores the results. I/O and protocol failures are caught rather than thrown; each
 * goes to the optional logger at debug level and to the optional EventTracker along with the URL.
 */
package com.quarezo.app.foo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each literal string comes from a PackedStringDecoder built over a slice of encodedStrings.
 */
public class HttpRequest {
	// packed text, decoded by PackedStringDecoder
	private static final long[] encodedStrings = {-8052725644761622192L, -3610975959470922464L, 9182446123550082393L,
	                                              -3906874306346546351L, 7059074360130244544L, -4076946269950715774L, 5364189829527814298L,
	                                              2926289860510240022L, 5978164021269116561L, -1509960606195770032L, -2083928310671832142L,
	                                              8999302033113488989L, -2442996470594457295L, -492294751650785101L, -8812087413035510879L,
	                                              -8287369470150818358L, 7413214723358500761L, 811303499939985596L, 5186190048835665838L,
	                                              -3150034407006810427L, 321610768419998128L, 5406796309581626241L, 104005057200207620L,
	                                              -3629318676915215813L, -8736623391389768555L, 1087663223478539263L, 7119974546784583489L,
	                                              -445740799722865918L, -7293018417642400645L, 7913197578868168439L, -9213797109940326495L,
	                                              -4809058351659171335L, 891298603712428693L, 9166304358023853251L, -2994376505657545128L,
	                                              -1559449971456921857L, -1630486664751416523L, 3569687038212560296L, -4823549634532701155L,
	                                              -410901393311950761L, 8257806600414500154L, 8072364828347083309L, -8069020640065304831L,
	                                              175199871919793044L, -5555724193319934613L, -784389512349609239L, -4473424736251885212L,
	                                              -6379305238965107397L};
	/**
	 * May be null; every use is guarded by a null check.
	 */
	private final EventTracker errorListener;
	private final Logger    logger;
	/**
	 * Only the IOException path in execute passes this flag to the tracker.
	 */
	private final boolean   reportErrors;
	private       String    url;
	/**
	 * These four response fields are set only by send, through execute, so they hold defaults
	 * (null or 0) until send runs, and a failed send can leave them at earlier values.
	 */
	private       String    responseBody;
	private       byte[]    responseBytes;
	private       int       statusCode;
	private       String    reasonPhrase;
	/**
	 * Params and headers are never cleared, so calling send again reuses everything added so far.
	 */
	private       ArrayList<NameValuePair> params;
	private       ArrayList<NameValuePair> headers;

	/**
	 * Same as the four-argument form with reportErrors set to true.
	 */
	public HttpRequest(String url, EventTracker errorListener, Logger logger) {
		this(url, errorListener, logger, true);
	}

	public HttpRequest(String url, EventTracker errorListener,
	                   Logger logger,
	                   boolean reportErrors) {
		this.url = url;
		this.errorListener = errorListener;
		this.logger = logger;
		this.reportErrors = reportErrors;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	private String readStream(InputStream is) {
		String result;
		ArrayList<Byte> byteList = new ArrayList<Byte>();
		int c;
		BufferedInputStream reader = new BufferedInputStream(is);
		try {
			// Reads one byte at a time until end of stream (-1), truncating each int to a byte.
			while ((c = reader.read()) != -1) {
				byteList.add(Integer.valueOf(c)
				                    .byteValue());
			}

			responseBytes = new byte[byteList.size()];

			for (int i = 0; i < byteList.size(); i++) {
				responseBytes[i] = byteList.get(i);
			}

			// Decodes the bytes with the platform default charset; getBody still returns the raw
			// bytes.
			result = new String(responseBytes);
		} catch (IOException ie) {
			if (logger != null) {
				logger.debug(new PackedStringDecoder(new long[]{
						encodedStrings[30], encodedStrings[41], encodedStrings[35], encodedStrings[11],
						encodedStrings[1]}).toString(),
				         ie);
			}
			if (errorListener != null) {
				errorListener.logThrowable(ie, new PackedStringDecoder(new long[]{
						encodedStrings[42], encodedStrings[6]}).toString(),
				                new String[]{url});
			}
			// On a read failure the method returns the decoded fallback below instead of null.
			result = null;
		} finally {
			try {
				reader.close();
			} catch (IOException ie) {
				if (logger != null) {
					logger.debug(new PackedStringDecoder(new long[]{
							encodedStrings[25], encodedStrings[36], encodedStrings[21], encodedStrings[15],
							encodedStrings[8]}).toString(),
					         ie);
				}
				if (errorListener != null) {
					errorListener.logThrowable(ie, new PackedStringDecoder(new long[]{
							encodedStrings[17], encodedStrings[7]}).toString(),
					                new String[]{url});
				}
			}
		}

		// Callers never get null from this method.
		return result == null ? new PackedStringDecoder(new long[]{
				encodedStrings[5]}).toString() : result;
	}

	/**
	 * The url argument is used only in error reports; for GET it is the base URL without the query
	 * string.
	 */
	private void execute(HttpUriRequest request, String url) {
		// A new client is created for each call, and its connection manager is shut down in the
		// finally block.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity;

			StatusLine status = response.getStatusLine();
			statusCode = status.getStatusCode();
			reasonPhrase = response.getStatusLine().getReasonPhrase();
			entity = response.getEntity();

			if (entity != null) {
				InputStream instream = entity.getContent();
				// A present entity with no content stream yields a decoded placeholder body, and
				// responseBytes is left unchanged.
				if (instream == null) {
					responseBody = new PackedStringDecoder(new long[]{
							encodedStrings[22]}).toString();
				} else {
					try {
						responseBody = readStream(instream);
					} catch (RuntimeException ex) {
						// A RuntimeException from reading aborts the request and is swallowed, so
						// responseBody keeps its previous value.
						request.abort();
					} finally {
						instream.close();
					}
				}
			}
		} catch (ClientProtocolException cpe) {
			if (logger != null) {
				logger.debug(new PackedStringDecoder(new long[]{
						encodedStrings[18], encodedStrings[43], encodedStrings[39],
						encodedStrings[24]}).toString(),
				         cpe);
			}
			if (errorListener != null) {
				errorListener.logThrowable(cpe, new PackedStringDecoder(new long[]{
						encodedStrings[47], encodedStrings[33]}).toString(),
				                new String[]{url});
			}
		}

		catch (IOException ie) {
			if (logger != null) {
				logger.debug(new PackedStringDecoder(new long[]{
						encodedStrings[45], encodedStrings[40], encodedStrings[38],
						encodedStrings[34]}).toString(),
				         ie);
			}
			if (errorListener != null) {
				// Unlike the other error paths, this one passes reportErrors and the url as a
				// single string.
				errorListener.logFlagThrowable(reportErrors, ie, new PackedStringDecoder(new long[]{
						encodedStrings[13], encodedStrings[23]}).toString(),
				                url);
			}
		} finally {
			httpclient.getConnectionManager()
			          .shutdown();
		}
	}

	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * Lets the checked exception from UrlEncodedFormEntity's charset lookup propagate without
	 * being declared.
	 */
	@SneakyThrows
	public void send(RequestOptions method) {
		// DEFAULT is sent as a GET.
		switch (method) {
			case DEFAULT:
			case GET: {
				StringBuilder combinedParams = new StringBuilder(url);
				// For params (a, "x y") and (b, "1"), this appends '?', then a, the decoded
				// separator, "x+y", '&', b, the separator and "1". Names are added raw; only
				// values are URL-encoded, using the decoded charset name.
				if (!params.isEmpty()) {
					combinedParams.append('?');
					for (Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext();) {
						NameValuePair p = iterator.next();
						combinedParams.append(p.getName() + new PackedStringDecoder(new long[]{
								encodedStrings[10], encodedStrings[27]}).toString() +
						                      URLEncoder.encode(p.getValue(), new PackedStringDecoder(new long[]{
								                      encodedStrings[28], encodedStrings[0]}).toString()));
						// Adds '&' only between pairs, never after the last one.
						if (iterator.hasNext()) {
							combinedParams.append('&');
						}
					}
				}
				HttpGet request = new HttpGet(combinedParams.toString());
				for (NameValuePair header : headers) {
					request.addHeader(header.getName(), header.getValue());
				}
				execute(request, url);
				break;
			}

			case POST: {
				HttpPost request = new HttpPost(url);

				for (NameValuePair h : headers) {
					request.addHeader(h.getName(), h.getValue());
				}

				// With no params, the POST is sent with no body at all.
				if (!params.isEmpty())

				{
					request.setEntity(new UrlEncodedFormEntity(params, new PackedStringDecoder(new long[]{
							encodedStrings[29], encodedStrings[4]}).toString()));
				}

				execute(request, url);

				break;
			}
		}
	}

	/**
	 * Duplicate names are kept; each one becomes its own query pair or form field.
	 */
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	/**
	 * Duplicate names are added as separate headers.
	 */
	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/**
	 * @return status code
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @return body of the response
	 */
	public byte[] getBody() {
		// Null until a body has been read; a later response with no entity keeps the previous
		// bytes.
		return responseBytes;
	}
}
