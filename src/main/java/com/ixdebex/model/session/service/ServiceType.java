/*
 * Gives eight boolean show flags for each of the two service kinds, and each constant returns a
 * fixed answer for every flag. SMART returns true for help, payment, balance, meal bill, cloud and
 * payment settings, and ticket count, and false for status and usage rules. CARD returns the
 * opposite for each flag. Because the methods are abstract, every constant must define all eight,
 * and the final overrides cannot be overridden further.
 */
package com.ixdebex.model.session.service;

public enum ServiceType {

    SMART {
        @Override
        public final boolean showHelp() {
            return true;
        }

        @Override
        public final boolean showPayment() {
            return true;
        }

        @Override
        public final boolean showBalance() {
            return true;
        }

        @Override
        public final boolean showMealBill() {
            return true;
        }

        @Override
        public final boolean showCloudAndPaymentSettings() {
            return true;
        }

        @Override
        public final boolean showTicketCount() {
            return true;
        }

        @Override
        public final boolean showStatus() {
            return false;
        }

        @Override
        public final boolean showUsageRules() {
            return false;
        }
    },

    CARD {
        @Override
        public final boolean showHelp() {
            return false;
        }

        @Override
        public final boolean showPayment() {
            return false;
        }

        @Override
        public final boolean showBalance() {
            return false;
        }

        @Override
        public final boolean showMealBill() {
            return false;
        }

        @Override
        public final boolean showCloudAndPaymentSettings() {
            return false;
        }

        @Override
        public final boolean showTicketCount() {
            return false;
        }

        @Override
        public final boolean showStatus() {
            return true;
        }

        @Override
        public final boolean showUsageRules() {
            return true;
        }
    };

    /**
     * ServiceDetail.getServiceType maps the raw codes "01" and "06" to these constants, which
     * decides whose answers apply.
     */
    public abstract boolean showTicketCount();

    public abstract boolean showHelp();

    public abstract boolean showPayment();

    public abstract boolean showBalance();

    public abstract boolean showMealBill();

    public abstract boolean showCloudAndPaymentSettings();

    public abstract boolean showStatus();

    public abstract boolean showUsageRules();

}
