package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.PdfObjectHolder;

/**
 * The catalog of a PDF document being merged: copies its document-wide parts into the MergeDocument. The catalog's
 * entries are written among the MergeDocument's root entries as each option shows them.
 */
class PdfCatalog {
	// the entries written by the document itself or copied by their own options
	private static final int[] ownEntries = { 5479461, 277248371, 265658970, 26072939, 227890501, 739295343, 822878847,
			667615218, 226870118, 1067067637, 243718515, 277119080, 828408888, 19867219, 3283879, 1005800483, 379004679,
			910537437, 278342515 };

	private DictionaryObject catalog;

	PdfCatalog(DictionaryObject catalog) {
		this.catalog = catalog;
		for (ContentNode n = catalog.getFirstEntry(); n != null; n = n.getParent()) {
			n.setVisible(false);
		}
	}

	private static ContentNode find(DictionaryObject dictionary, int hash) {
		for (ContentNode n = dictionary == null ? null : dictionary.getFirstEntry(); n != null; n = n.getParent()) {
			if (n.getHeader().getHash() == hash) {
				return n;
			}
		}
		return null;
	}

	/** Shows an entry of the catalog among the target's root entries; the first merged document's catalog gives them. */
	void show(MergeDocument target, int hash) {
		ContentNode node = find(catalog, hash);
		if (node != null && (target.getRootEntries() == null || target.getRootEntries() == catalog)) {
			node.setVisible(true);
			target.setRootEntries(catalog);
		}
	}

	// an entry of the catalog's name dictionary (JavaScript, EmbeddedFiles)
	private void showName(MergeDocument target, ObjectResolver resolver, int hash) {
		ContentNode names = find(catalog, 243718515); // Names
		if (names != null && names.getContent().resolve(resolver) instanceof DictionaryObject) {
			DictionaryObject dictionary = (DictionaryObject) names.getContent().resolve(resolver);
			if (!names.isVisible()) {
				for (ContentNode n = dictionary.getFirstEntry(); n != null; n = n.getParent()) {
					n.setVisible(false);
				}
			}
			ContentNode node = find(dictionary, hash);
			if (node != null) {
				node.setVisible(true);
				show(target, 243718515);
			}
		}
	}

	void copyOpenAction(MergeDocument target) {
		ContentNode node = find(catalog, 739295343); // OpenAction
		if (node != null) {
			target.setMergedBody(node.getContent());
		}
	}

	void copyPageLabels(MergeDocument target, ObjectResolver resolver, int index, int count) {
		ContentNode node = find(catalog, 822878847); // PageLabels
		if (node != null && node.getContent().resolve(resolver) instanceof DictionaryObject) {
			new SectionMap((DictionaryObject) node.getContent().resolve(resolver), resolver).applySections(target, index, count);
		}
	}

	void copyXmpMetadata(MergeDocument target, ObjectResolver resolver) {
		ReferenceObject metadata = catalog.getReference(227890501); // Metadata
		if (metadata != null) {
			target.setXmpMetadataSource(metadata);
		}
	}

	void copyJavaScript(MergeDocument target, ObjectResolver resolver) {
		showName(target, resolver, 692974695);
	}

	void copyEmbeddedFiles(MergeDocument target, ObjectResolver resolver) {
		showName(target, resolver, 555917758);
	}

	/** Shows the catalog's entries that no option names (threads, additional actions, URI base...). */
	void copyOtherData(MergeDocument target) {
		for (ContentNode n = catalog.getFirstEntry(); n != null; n = n.getParent()) {
			int i = 0;
			while (i < ownEntries.length && ownEntries[i] != n.getHeader().getHash()) {
				i++;
			}
			if (i == ownEntries.length) {
				show(target, n.getHeader().getHash());
			}
		}
	}

	/** Adds the document's optional content groups and configurations to the target's optional content. */
	void copyOptionalContent(MergeDocument target, ObjectResolver resolver) {
		ContentNode node = find(catalog, 1067067637); // OCProperties
		if (node == null || !(node.getContent().resolve(resolver) instanceof DictionaryObject)) {
			return;
		}
		DictionaryObject properties = (DictionaryObject) node.getContent().resolve(resolver);
		PdfObjectHolder optionalContent = target.getOptionalContent();
		ContentNode groups = find(properties, 3944947); // OCGs
		if (groups != null) {
			optionalContent.getGroups().addGroups((PdfArray) groups.getContent().resolve(resolver), resolver);
		}
		ContentNode config = find(properties, 4); // D
		if (config != null) {
			optionalContent.getDefaultConfig().parseDictionary((DictionaryObject) config.getContent().resolve(resolver), resolver);
		}
		ContentNode configs = find(properties, 62840922); // Configs
		if (configs != null) {
			PdfArray list = (PdfArray) configs.getContent().resolve(resolver);
			for (int i = 0; i < list.getCount(); i++) {
				com.dravomex.dynamicpdf.OcConfig ocConfig = new com.dravomex.dynamicpdf.OcConfig();
				ocConfig.parseDictionary((DictionaryObject) list.getItem(i).resolve(resolver), resolver);
				optionalContent.addConfig(ocConfig);
			}
		}
	}

	/** Imports the structure tree of the document's pages from index on, count of them, into the target's, as they are drawn. */
	void copyLogicalStructure(Document target, ObjectResolver resolver, int index, int count) {
		catalog.getOwner().getStructureTree().setPages(index, count);
	}

	boolean hasStructureTree() {
		return find(catalog, 667615218) != null; // StructTreeRoot
	}
}
