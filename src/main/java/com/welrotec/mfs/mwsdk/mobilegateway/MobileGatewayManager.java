/*
 * Process-wide holder of the gateway setup: configure keeps a connection configuration in a field
 * and in ResourceStore, and pushes its client settings to ServiceClient when it is a
 * ConnectionConfigImpl; the three service getters create their service through CardManagerFactory
 * on the first call and return that same instance afterwards.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import util.card.gateway.CardManagerFactory;
import util.card.gateway.ConnectionConfigImpl;
import util.sdk.card.gateway.ResourceStore;
import util.sdk.card.network.ServiceClient;

public final class MobileGatewayManager {
    public static final MobileGatewayManager INSTANCE = new MobileGatewayManager();

    private MGConnectionConfiguration connectionConfiguration;
    private MGCardEnrollmentService cardEnrollmentService;
    private MGCardManager cardManager;
    private MGCardLifeCycleManager cardLifeCycleManager;

    private MobileGatewayManager() {
    }

    /**
     * Keeps how the gateway is reached, for the gateway services: the configuration is stored for the gateway tasks
     * and its timeouts and retries (connect timeout, read timeout, retry count, retry interval) go to the client.
     */
    public void configure(MGConnectionConfiguration connectionConfiguration) {
        this.connectionConfiguration = connectionConfiguration;
        // Keyed by the class name string, so a reader must look it up under
        // MGConnectionConfiguration.class.getName().
        ResourceStore.getInstance().put(MGConnectionConfiguration.class.getName(), connectionConfiguration);
        // Any other configuration type is only stored; ServiceClient keeps the settings it had
        // before.
        if (connectionConfiguration instanceof ConnectionConfigImpl) {
            ConnectionConfigImpl config = (ConnectionConfigImpl) connectionConfiguration;
            int connectTimeout = config.getMode();
            int readTimeout = config.getFlags();
            int retryCount = config.getPort();
            int retryInterval = config.getRetries();
            ServiceClient.getInstance().configure(connectTimeout, readTimeout, retryCount, retryInterval);
        }
    }

    /**
     * Null until configure is first called; MGConfigurationChangeReceiver skips reapplying in that
     * case.
     */
    public MGConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }

    /**
     * Synchronised on INSTANCE, so two threads asking at the same time for the first time still
     * get a single service.
     */
    public synchronized MGCardEnrollmentService getCardEnrollmentService() {
        if (cardEnrollmentService == null) {
            cardEnrollmentService = CardManagerFactory.createEnrollmentService();
        }
        return cardEnrollmentService;
    }

    public synchronized MGCardManager getCardManager() {
        if (cardManager == null) {
            cardManager = CardManagerFactory.createCardManager();
        }
        return cardManager;
    }

    public synchronized MGCardLifeCycleManager getCardLifeCycleManager() {
        if (cardLifeCycleManager == null) {
            cardLifeCycleManager = CardManagerFactory.createLifeCycleManager();
        }
        return cardLifeCycleManager;
    }
}
