/*
 * Writes an optional-content properties entry: a key, then a dictionary with the default
 * configuration, the group array and any extra configurations. The group list and the default
 * configuration are created lazily by their getters, and write emits whichever of them exist.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

public class PdfObjectHolder
{
        private static byte[] typeKey = {79, 67, 80, 114, 111, 112, 101, 114, 116, 105, 101, 115};
        private static byte[] defaultKey = {(byte)'D'};
        private static byte[] groupsKey = {79, 67, 71, 115};
        private static byte[] configsKey = {67, 111, 110, 102, 105, 103, 115};
        private OcGroupList groups = null;
        private OcConfig defaultConfig = null;
        private ArrayList configs = new ArrayList();   
        PdfObjectHolder()
        
        {
        
        }
        /**
         * Creates the list on first use, so callers always get the same non-null instance.
         */
        public OcGroupList getGroups()
        {
            if(groups == null)
            {
                groups = new OcGroupList();
            }
            return groups;
        }
        /**
         * The default-configuration dictionary and the groups array are always written, even when
         * empty, whereas the configs key appears only when at least one configuration was added.
         */
        void write(DocumentWriter writer)
        {
            int configListCount = configs.size();
            int flagForIfBlock = Enums.getContinueFlag();
                writer.writeName(typeKey);
                writer.writeDictionaryOpen();
                writer.writeName(defaultKey);
                writer.writeDictionaryOpen();
                if(defaultConfig != null)
                {
                    defaultConfig.write(writer);
                }
                writer.writeDictionaryClose();
                writer.writeName(groupsKey);
                writer.writeArrayOpen();
                if(groups != null)
                {
                    groups.write(writer);
                }
                writer.writeArrayClose();
                if(configListCount > 0)
                {
                    writer.writeName(configsKey);
                    writer.writeArrayOpen();
                        // Each OcConfig writes only its entries, so this loop wraps every one in
                        // its own dictionary. With a zero continue flag only the first
                        // configuration is written.
                        for(int i = 0; i < configListCount; i++)
                        {
                            writer.writeDictionaryOpen();
                            ((OcConfig)configs.get(i)).write(writer);
                            writer.writeDictionaryClose();
                            if (flagForIfBlock == 0)
                break;
                        }
                    writer.writeArrayClose();
                }
                writer.writeDictionaryClose();
        }
        void setDefaultConfig(OcConfig defaultConfig)
        {
            this.defaultConfig = defaultConfig;
        }
        public void addConfig(OcConfig ocConfig)
        {
            configs.add(ocConfig);
        }
        /**
         * Creates an empty default on first use, so later parsing fills the same object that write
         * emits.
         */
        public OcConfig getDefaultConfig()
        {
            if(defaultConfig == null)
            {
                defaultConfig = new OcConfig();
            }
            return defaultConfig;
        }
}
