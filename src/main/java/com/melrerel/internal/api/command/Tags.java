/*
 * Groups two commands that change the device's tags and send the given set as data: Add uses
 * operation "tags_add" and Remove uses "tags_remove".
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.model.Device;

import java.util.Set;

/**
 * Adds tags to the device or removes them.
 */
public class Tags {
    public static class Add extends ApiCommand {
        private final Set<String> tags;

        public Add(Set<String> tags) {
            this.tags = tags;
        }

        @Override
        public Device apply(Device input) {
            Device result = state(input);
            // Only the local tags change here. The given set is held by reference and is also the
            // data that is sent.
            result.getTags().addAll(tags);
            return result;
        }

        @Override
        public String getApiName() {
            return "tags_add";
        }

        @Override
        public Object getApiData() {
            return tags;
        }
    }

    public static class Remove extends ApiCommand {
        private final Set<String> tags;

        public Remove(Set<String> tags) {
            this.tags = tags;
        }

        @Override
        public Device apply(Device input) {
            Device result = state(input);
            // removeAll drops each tag in the given set that the device has; tags it does not have
            // are ignored.
            result.getTags().removeAll(tags);
            return result;
        }

        @Override
        public String getApiName() {
            return "tags_remove";
        }

        @Override
        public Object getApiData() {
            return tags;
        }
    }
}
