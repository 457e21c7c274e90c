/*
 * Holds nine independent boolean state flags, each read and written through a getter and setter
 * pair. initialize and shutdown also tie the initialized flag to the shared ErrorFactory.INSTANCE:
 * initialize stores the token from Bootstrap there, and shutdown clears it. reset drops most flags
 * and calls shutdown, so resetting one StateFlags also clears the factory state seen by all other
 * code using ErrorFactory.INSTANCE.
 */
package util.contactless;

import util.h.xy.activation.Bootstrap;

public class StateFlags {

   private boolean connected;
   private boolean enabled;
   private boolean active;
   private boolean verified;
   private boolean locked;
   private boolean authorized;
   private boolean visible;
   private boolean initialized;
   private boolean suspended;
   private static final String EMPTY_TEXT = "";

   public StateFlags() {
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean getActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public boolean getVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public boolean getVerified() {
      return this.verified;
   }

   public void setVerified(boolean verified) {
      this.verified = verified;
   }

   public boolean getConnected() {
      return this.connected;
   }

   public void setConnected(boolean connected) {
      this.connected = connected;
   }

   // Clears every flag and releases the error factory state.
   public void reset() {
      // Sets six flags to false directly and initialized through shutdown; locked and authorized
      // keep their values.
      this.setConnected(false);
      this.setVerified(false);
      this.setEnabled(false);
      this.shutdown();
      this.setActive(false);
      this.setSuspended(false);
      this.setVisible(false);
   }

   public boolean getLocked() {
      return this.locked;
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
   }

   public boolean getAuthorized() {
      return this.authorized;
   }

   public void setAuthorized(boolean authorized) {
      this.authorized = authorized;
   }

   public boolean getSuspended() {
      return this.suspended;
   }

   public void setSuspended(boolean suspended) {
      this.suspended = suspended;
   }

   public boolean getInitialized() {
      return this.initialized;
   }

   public void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }

   public void initialize() {
      this.initialized = true;
      // The flag is set before the token is handed over, so if getToken or setToken throws,
      // initialized still reads true.
      ErrorFactory.INSTANCE.setToken(Bootstrap.getToken());
   }

   public void shutdown() {
      this.initialized = false;
      // Runs even without a prior initialize, and then still clears the factory.
      ErrorFactory.INSTANCE.clear();
   }
}
