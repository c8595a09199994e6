/*
 * Immutable name and content pair handed to WikiDB.insertTopic, which files it by name.
 */
package com.cyrezo.fora.ui;

/**
 * A wiki page (template or module) kept in the WikiDB.
 */
class TopicData
{
    final String name;
    final String content;

    TopicData(String name, String content)
    {
        this.name = name;
        this.content = content;
    }
}
