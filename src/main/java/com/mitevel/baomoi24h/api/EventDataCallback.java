/*
 * Callback interface through which one EventData object is handed to its implementer.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.EventData;

public interface EventDataCallback {
    void onEventData(EventData eventData);
}
