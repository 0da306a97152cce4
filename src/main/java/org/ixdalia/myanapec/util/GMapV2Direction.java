package org.ixdalia.myanapec.util;

import com.google.android.gms.maps.model.LatLng;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Asks the directions service (setting "ixdalia.directions.url") for a route and reads its points.
 * getDocument blocks, so it is called off the UI thread.
 */
public class GMapV2Direction {

	/**
	 * The route between two points as the service's XML, or null when the request or the parsing
	 * fails.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = System.getProperty("ixdalia.directions.url", "http://maps.googleapis.com/maps/api/directions/xml")
				+ "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(Functions.getHttpGet(url))));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The start of each step, then the end of the last one. Never null: no document or no step gives
	 * an empty list.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null)
			return points;
		NodeList etapes = doc.getElementsByTagName("step");
		for (int i = 0; i < etapes.getLength(); i++) {
			Element etape = (Element) etapes.item(i);
			points.add(lirePoint(etape, "start_location"));
			if (i == etapes.getLength() - 1)
				points.add(lirePoint(etape, "end_location"));
		}
		return points;
	}

	private LatLng lirePoint(Element etape, String balise) {
		Element position = (Element) etape.getElementsByTagName(balise).item(0);
		double lat = Double.parseDouble(position.getElementsByTagName("lat").item(0).getTextContent().trim());
		double lng = Double.parseDouble(position.getElementsByTagName("lng").item(0).getTextContent().trim());
		return new LatLng(lat, lng);
	}
}
