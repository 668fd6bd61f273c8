package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.W3cDates;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmpMetadata2 extends Resource {

	private ReferenceObject context;
	private Document document;
	
	//Construct from a ReferenceObject.
	public XmpMetadata2(ReferenceObject context, Document newDocument) {
		super();
		this.context = context;
		this.document = newDocument;
	}

	private int indexOfBytes(byte array[], byte subarray[]) {
		for (int i = 0; i < (array.length - subarray.length) + 1; i++) {
			boolean found = true;
			for (int j = 0; j < subarray.length; j++) {
				if (array[i + j] != subarray[j]) {
					found = false;
					break;
				}
			}
			if (found) {
				return i;
			}
		}
		return -1;
	}
	
	private String repairLine(String document, SAXParseException spe) {
		int currentLine = spe.getLineNumber();
		int index = spe.getColumnNumber();
		String message = spe.getMessage();
		int startOffset = 0;
		int endOffset = 0;
		int lineNum = 0;

		for (int i = 0; i < document.length(); i++) {
			if (document.charAt(i) == '\n') {
				lineNum++;
				
				if (lineNum == currentLine - 1)
					startOffset = i;

				if (lineNum == currentLine) {
					endOffset = i;
					break;
				}
			}
		}

		if (endOffset == 0)
			endOffset = document.length() - 1;
		
		String sub = document.substring(startOffset + 1, endOffset + 1);
		
		if (message.indexOf(strings[11]) != -1) {
			sub = sub.substring(0, index - 1) + sub.substring(index + 1);
		}
		return document.substring(0, startOffset) + sub + document.substring(endOffset + 1, document.length());
	}
	
	private void updateMetadataNodes(org.w3c.dom.Document document) {

		String dateNodeValue = W3cDates.w3cDate(this.document.getTimestamp());
		NodeList rdfNodes = document.getElementsByTagName(strings[12]);
		for (int rdfIndex = 0; rdfIndex < rdfNodes.getLength(); rdfIndex++) {
			
			Node rdfNode = rdfNodes.item(rdfIndex);
			NamedNodeMap rdfNodeAttributes = rdfNode.getAttributes();
			
			for (int i = 0; i < rdfNodeAttributes.getLength(); i++) {
				if (rdfNodeAttributes.item(i).getNodeType() == Node.ELEMENT_NODE && rdfNodeAttributes.item(i).getNodeName().equals(strings[0])) {
					rdfNodeAttributes.item(i).getFirstChild().setNodeValue(dateNodeValue);
				} else if (rdfNodeAttributes.item(i).getNodeName().equals(strings[3]) || rdfNodeAttributes.item(i).getNodeName().equals(strings[6])) {
					rdfNodeAttributes.item(i).getFirstChild().setNodeValue(dateNodeValue);
				}
				if (rdfNodeAttributes.item(i).getNodeType() == Node.ELEMENT_NODE
						&& rdfNodeAttributes.item(i).getNodeName().equals(strings[2]) && this.document.getProducer() != null) {
					rdfNodeAttributes.item(i).getFirstChild().setNodeValue(this.document.getProducer());
				}
			}
			
			if (rdfNode.hasChildNodes() == false) {
				continue;
			}
			
			NodeList rdfNodeChildren = rdfNode.getChildNodes();
			for (int j = 0; j < rdfNodeChildren.getLength(); j++) {
				if (rdfNodeChildren.item(j).getNodeType() == Node.ELEMENT_NODE && rdfNodeChildren.item(j).getNodeName().equals(strings[10])) {
					rdfNodeChildren.item(j).getFirstChild().setNodeValue(dateNodeValue);
				} else if (rdfNodeChildren.item(j).getNodeName().equals(strings[8]) || rdfNodeChildren.item(j).getNodeName().equals(strings[1])) {
					rdfNodeChildren.item(j).getFirstChild().setNodeValue(dateNodeValue);
				}
				if (rdfNodeChildren.item(j).getNodeType() == Node.ELEMENT_NODE && rdfNodeChildren.item(j).getNodeName().equals(strings[4])
						&& this.document.getProducer() != null) {
					rdfNodeChildren.item(j).getFirstChild().setNodeValue(this.document.getProducer());
				}
			}
		}
	}
	
	private byte[] stripByteOrderMark(byte[] input) {
		byte[] output = new byte[input.length];
		for (int outputIndex = 0, inputIndex = 0; inputIndex < input.length; ) {
			if (input[inputIndex] == (byte) 0xef && input[inputIndex + 1] == (byte) 0xbb && input[inputIndex + 2] == (byte) 0xbf) {
				inputIndex += 3;
				continue;
			}
			
			System.arraycopy(input, inputIndex++, output, outputIndex++, 1);
		}
		return output;
	}

	private byte[] sanitizeXml(byte[] xml) {
		byte[] temp = new byte[xml.length];
		byte[] result = null;
		int toIndex = 0;
		int i, j;
		for (i = 0; i < xml.length; i++) {
			j = i;
			
			// skip whitespace
			while (j < xml.length && ((xml[j] > 9 && xml[j] < 16) || xml[j] == 0x20)) {
				j++;
			}

			// skip text
			while (j < xml.length && xml[j] != '<') {
				j++;
			}
			
			// at this point, i marks the offset where the current chunk
			// starts and j the '<' that opens the next tag
			if (j < xml.length && xml[j] == '<') {
				// see if this is an xml directive
				if (xml[j + 1] == '?') {
					int directiveStart = j;
					j = j + 2;
					while (xml[j] != '?' && xml[j + 1] != '>') {
						j++;
					}
					
					// an unterminated directive is skipped without being copied
					if (xml[j] != '?' || xml[j + 1] != '>') {
						i = j;
						continue;
					} else {
						j += 2;
					}
					
					// copy the directive
					System.arraycopy(xml, directiveStart, temp, toIndex, (j - directiveStart));
					toIndex += (j - directiveStart);
					i = j - 1;
					continue;
				} else {
					j++;
				}

				while (xml[j] != '>' && xml[j] != '<') {
					j++;
				}

				// dangling open bracket, e.g. <foo<bar</bar></foo>: copy up to it,
				// put a '>' in its place and continue from there
				if (j < xml.length && xml[j] == '<') {
					System.arraycopy(xml, i, temp, toIndex, (j - i));
					temp[j] = '>';
					toIndex += (j + 1) - i;
					i = j - 1;
					continue;
				} else {
					System.arraycopy(xml, i, temp, toIndex, (j + 1) - i);
					toIndex += (j + 1) - i;	
					i = j;
				}

			} else {
				i = j + 1;
			}
		}

		
		// trim trailing zero bytes
		i = xml.length - 1;
		while (temp[i] == 0) {
			i--;
		}
	
		result = new byte[i + 1];
		System.arraycopy(temp, 0, result, 0, i + 1);

		// drop entity references other than the predefined xml ones and
		// the numeric forms &#38; &#60; &#62; &#39; &#34;
		for (i = 0; i < result.length; i++) {
			if (result[i] == '&') {
				boolean skip = false;
				if (result[i + 1] == '#' && result[i + 2] == '3' && result[i + 3] == '8')
					skip = true;
				
				if (result[i + 1] == '#' && result[i + 2] == '6' && result[i + 3] == '0')
					skip = true;
				
				if (result[i + 1] == '#' && result[i + 2] == '6' && result[i + 3] == '2')
					skip = true;
					
				if (result[i + 1] == '#' && result[i + 2] == '3' && result[i + 3] == '9')
					skip = true;
				
				if (result[i + 1] == '#' && result[i + 2] == '3' && result[i + 3] == '4')
					skip = true;

				if (result[i + 1] == 'a' && result[i + 2] == 'm' && result[i + 3] == 'p')
					skip = true;
				
				if (result[i + 1] == 'l' && result[i + 2] == 't')
					skip = true;

				if (result[i + 1] == 'g' && result[i + 2] == 't')
					skip = true;
				
				if (result[i + 1] == 'q' && result[i + 2] == 'u' && result[i + 3] == 'o' && result[i + 4] == 't')
					skip = true;
				
				if (result[i + 1] == 'a' && result[i + 2] == 'p' && result[i + 3] == 'o' && result[i + 4] == 's')
					skip = true;
				
				if (!skip) {
					int semiOffset = i + 1;
					while (semiOffset < result.length && result[semiOffset] != ';')
						semiOffset++;
					if (semiOffset < result.length && result[semiOffset] == ';') {
						int endOffset = semiOffset - i;
						byte[] updatedContent = new byte[result.length - endOffset - 1];
						System.arraycopy(result, 0, updatedContent, 0, i);
						System.arraycopy(result, (i + endOffset) + 1, updatedContent, i, updatedContent.length - i);
						i--;
						result = updatedContent;
					} else {
						result[i] = ' ';
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Draw the metadata stream to the output document.
	 *
	 * @param documentWriter The writing visitor to which we are drawing the document.
	 */
	@Override
	public void draw(DocumentWriter documentWriter) throws SAXException {

		IndirectObject pdfIndirectObject = context.getReader().getObjectTable().getIndirectObject(context.getObjectNumber());
		ObjectResolver objectResolver = context.getReader().getResolverFactory().createResolver();
		PdfObject metadataStream = pdfIndirectObject.getObject(objectResolver);
		if (objectResolver != null)
			objectResolver.release();

		byte[] metadata = stripByteOrderMark(((PdfReference) metadataStream).getStreamData());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try { 
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setNamespaceAware(true);
			dbf.setIgnoringElementContentWhitespace(false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(new XmlErrorHandler());			
			org.w3c.dom.Document doc = null;
			try {
				doc = db.parse(new InputSource(new StringReader(new String(metadata, strings[9]))));
			} catch (SAXException se) {
				metadata = sanitizeXml(metadata);
				try {
					doc = db.parse(new InputSource(new StringReader(new String(metadata, strings[13]))));
				} catch (SAXParseException spe) {
					String doc2 = repairLine(new String(metadata, strings[13]), spe);
					doc = db.parse(new InputSource(new StringReader(doc2)));
				}
			}

			doc.getDocumentElement().normalize();
			updateMetadataNodes(doc);
			baos.reset();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(strings[7], strings[5]);
			transformer.transform(new DOMSource(doc), new StreamResult(baos));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		metadata = baos.toByteArray();
		documentWriter.writeBeginObject();
		documentWriter.writeDictionaryOpen();
		documentWriter.writeName(text_Type);
		documentWriter.writeName(typeName);
		documentWriter.writeName(subtypeName);
		documentWriter.writeName(metadataName);
		if (documentWriter.getDocument().getSecurity() == null || documentWriter.getDocument().getSecurity().isMetadataEncrypted() == true) {
			// no Filter entry
		} else {
			documentWriter.writeName(text_Filter);
			documentWriter.writeArrayOpen();
			documentWriter.writeName(filterName);
			documentWriter.writeArrayClose();
		}
		
		if (documentWriter.getDocument().getSecurity() == null || documentWriter.getDocument().getSecurity().isMetadataEncrypted() == true) {
			documentWriter.writeName(text_Length);
			documentWriter.writeInteger(metadata.length);
			documentWriter.writeDictionaryClose();
			documentWriter.writeStream(metadata, metadata.length);
		} else {
			documentWriter.writeName(text_Length);
			documentWriter.writeNumber(metadata.length);
			documentWriter.writeDictionaryClose();
			documentWriter.writeRawStream(metadata, metadata.length);
		}
		
		documentWriter.writeEndObject();
	}

	private static char[] charsOf(String input) {
		char[] it = input.toCharArray();
		if (it.length < 2) it[0] = (char) (it[0] ^ 0xd);
		return it;
	}
	
	private static SAXException wrapException(SAXException epa) {
		return epa;
	}
	
	private static byte[] typeName = new byte[] { 77, 101, 116, 97, 100, 97, 116, 97 };
	private static byte[] subtypeName = new byte[] { 83, 117, 98, 116, 121, 112, 101 };
	private static byte[] metadataName = new byte[] { 88, 77, 76 };
	private static byte[] filterName = new byte[] { 67, 114, 121, 112, 116 };
	private static final String strings[];
	
	static {
		int position, position_a, start, start_a, count;
		String[] decoded = new String[14];
		count = 0;

		start = 14;
		position = -1;
		do {
			position++;
			int end = start + position;
			decoded[count++] = unscramble(70, charsOf("\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u0010\u001c\u0010\u000bGT~?\u0005\u0019\u001a\u0009x_*\u0010\u0018\u000c\u0014\u0019\u001dGIi$\u0000\u0008\u0018\u0018k\u000e\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u000c\u0014\u0019\u001dGIi$\u0000\u0008\u0018\u0018k\u0003\u001d\u0018\u0008\u0010\u001c\u0010\u000bGT~?\u0005\u0019\u001a\u0009x_*\u0010\u0018\u0014\u000b\u0010\u0012\u00094c&\u0008P\u001f\u0018zw*\u0016\u001c\u000f\u0014vu\u000e\u001c\u001c\u000bGTt/\r\u001b\u00029xo.\u00051)=P!\u000e\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u0015\r\u0013\r\u001cur/D%619x#\u0005\u000f\u001a\u001em~9".substring(position, end)));
			if (end >= 172) {
				break;
			}
			start = "\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u0010\u001c\u0010\u000bGT~?\u0005\u0019\u001a\u0009x_*\u0010\u0018\u000c\u0014\u0019\u001dGIi$\u0000\u0008\u0018\u0018k\u000e\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u000c\u0014\u0019\u001dGIi$\u0000\u0008\u0018\u0018k\u0003\u001d\u0018\u0008\u0010\u001c\u0010\u000bGT~?\u0005\u0019\u001a\u0009x_*\u0010\u0018\u0014\u000b\u0010\u0012\u00094c&\u0008P\u001f\u0018zw*\u0016\u001c\u000f\u0014vu\u000e\u001c\u001c\u000bGTt/\r\u001b\u00029xo.\u00051)=P!\u000e\u001c\u0010\u000bGTt/\r\u001b\u00029xo.\u0015\r\u0013\r\u001cur/D%619x#\u0005\u000f\u001a\u001em~9".charAt(end);
			position = end;
		} while (true);

		start_a = 15;
		position_a = -1;
		do {
			position_a++;
			int end = start_a + position_a;
			decoded[count++] = unscramble(91, charsOf("\u000b\u0004\u0000Z@c%\u001a\u0012\u000f\u0010po9\u0017\u0005,4 M<".substring(position_a, end)));
			if (end >= 21) {
				break;
			}
			start_a = "\u000b\u0004\u0000Z@c%\u001a\u0012\u000f\u0010po9\u0017\u0005,4 M<".charAt(end);
			position_a = end;
		} while (true);

		strings = decoded;
	}
	
	private static String unscramble(int number, char[] current) {
		int offset1, offset2;
		int limit = current.length;
		for (offset1 = 0; limit > offset1; offset1++) {
			char character = current[offset1];
			switch (offset1 % 7) {
			case 0:
				offset2 = 34;
				break;
			case 1:
				offset2 = 59;
				break;
			case 2:
				offset2 = 61;
				break;
			case 3:
				offset2 = 59;
				break;
			case 4:
				offset2 = 95;
				break;
			case 5:
				offset2 = 93;
				break;
			default:
				offset2 = 13;
				break;
			}
			current[offset1] = (char) (character ^ (offset2 ^ number));
		}
		return (new String(current)).intern();
	}
}
