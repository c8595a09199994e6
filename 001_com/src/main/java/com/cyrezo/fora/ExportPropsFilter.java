/*
 * Rewrites property files during export, handling only files named exactly Main.props or
 * Text.props and returning null for any other name. For those it loads the properties, drops the
 * Identifier and CreationTime keys, and saves the result under a random name in the Export folder,
 * returning that new file in place of the source.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

/**
 * It removes the identifier and the creation time from the *.props files during export.
 */
class ExportPropsFilter extends FileResolver {
    ExportPropsFilter(ExportDictionaryTask filter) {
        this.filter = filter;
    }

    @Override
    public File resolve(File source) {
        String name = source.getName();
        if (!"Main.props".equals(name) && !"Text.props".equals(name))
            return null;

        File target = new File(CommonUtils.getFile("Export"), CommonUtils.randomToken());

        String[] keys = {"Identifier", "CreationTime"};
        PropertyList props = PropertyList.load(source);
        for (String key : keys) {
            props.removeKey(key);
        }
        PropertyList.save(target, props);

        return target;
    }

    final ExportDictionaryTask filter;
}
