/*
 * Splits SDP services into abonement lists and uses those lists to decide whether a service is
 * available. The two builder methods produce the lists that isServiceAvailable and
 * clearAbonementsWithoutPackage take. The lookup helpers call getPackageId() on every entry, so
 * the lists must hold only services that have a package id, which both builders ensure.
 * clearAbonementsWithoutPackage changes its list arguments in place.
 */
package tv.caldalin.android.base.content.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class ContentWorkerServicesUtils {

    /**
     * Keeps abonements that name a package, in input order. Null or empty input gives a new empty
     * list, never null.
     */
    public static List<Service> addToLinkedToAbonementServiceList(List<Service> sdpInstance) {
        List<Service> linkedToAbonementServiceList = new ArrayList<>();
        if (sdpInstance == null || sdpInstance.size() == 0) {
            return linkedToAbonementServiceList;
        }

        for (Service service : sdpInstance) {
            switch (service.getServiceType()) {
                case VODABONEMENT:
                case ESTVODABONEMENT:
                    if (service.getPackageId() != null) {
                        linkedToAbonementServiceList.add(service);
                    }
                    break;
            }
        }
        return linkedToAbonementServiceList;
    }

    /**
     * Works like the method above, but an abonement must also be unlimited and in state 1 to be
     * kept.
     */
    public static List<Service> addToLinkedToAbonementServiceListWithStateConnect(List<Service> sdpInstance) {
        List<Service> linkedToAbonementServiceListWithStateConnect = new ArrayList<>();
        if (sdpInstance == null || sdpInstance.size() == 0) {
            return linkedToAbonementServiceListWithStateConnect;
        }
        for (Service service : sdpInstance) {
            switch (service.getServiceType()) {
                case VODABONEMENT:
                case ESTVODABONEMENT:
                    if (service.getPackageId() != null && service.isUnlimited() && service.getServiceState() == 1) {
                        linkedToAbonementServiceListWithStateConnect.add(service);
                    }
                    break;
            }
        }
        return linkedToAbonementServiceListWithStateConnect;
    }


    /**
     * Checks in a fixed order. A connected abonement for this service gives true, any other linked
     * abonement gives false, and only then does the service type decide. The service's id is
     * looked up as a package id. Example: VODPACKAGE 50 with an unlimited state-1 abonement for
     * package 50 gives true; if that abonement is in state 0, the result is false.
     */
    public static boolean isServiceAvailable(List<Service> linkedToAbonementServiceList, List<Service> linkedToAbonementServiceListWithStateConnect, Service service) {

        boolean available = false;

        // The lookup returns the abonement's id or -1, so only a positive abonement id counts as
        // found.
        if (isInLinkedToAbonementServiceListWithStateConnected(linkedToAbonementServiceListWithStateConnect, service.getId()) > 0) {
            return true;
        }
        if (ContentWorkerServicesUtils.isInLinkedToAbonementServiceList(linkedToAbonementServiceList, service.getId())) {
            return false;
        }
        switch (service.getServiceType()) {
            case VODABONEMENT:
            case ESTVODABONEMENT:
                // An abonement itself is available only while its state is 1. Any type not listed
                // in this switch stays false.
                if (service.getServiceState() == 1) {
                    available = true;
                }
                break;
            case FRANCHISEPACKAGE:
            case CHANNELPACKAGE:
            case CONTENTBUNDLEPACKAGE:
            case ESTVODPACKAGE:
            case EXTERNALSERVICE:
            case EXTERNALVODSERVICE:
            case SERIESPACKAGE:
            case VODPACKAGE:
            case TSTVCHANNELPACKAGE:
            case PAUSELIFECHANNELPACKAGE:
            case NPVRCHANNELPACKAGE:
                available = true;
                break;
        }
        return available;
    }

    /**
     * Returns the id of the first entry whose package id equals packageId, or -1 when none does.
     * An entry with a null package id throws NullPointerException here.
     */
    public static long isInLinkedToAbonementServiceListWithStateConnected(List<Service> linkedToAbonementServiceListWithStateConnect, long packageId) {
        for (int i = 0; i < linkedToAbonementServiceListWithStateConnect.size(); i++) {
            if (linkedToAbonementServiceListWithStateConnect.get(i).getPackageId().equals(packageId)) {
                return linkedToAbonementServiceListWithStateConnect.get(i).getId();
            }
        }
        return -1;
    }

    public static boolean isInLinkedToAbonementServiceList(List<Service> linkedToAbonementServiceList, long packageId) {
        for (int i = 0; i < linkedToAbonementServiceList.size(); i++) {
            if (linkedToAbonementServiceList.get(i).getPackageId().equals(packageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike List.contains, a null element in the list throws NullPointerException instead of
     * being compared.
     */
    public static boolean isNetworkTypeIdInNetworkTypesFromService(List<Long> networkTypesFromService, Long networkTypeId) {

        for (int i = 0; i < networkTypesFromService.size(); i++) {
            if (networkTypesFromService.get(i).equals(networkTypeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a placeholder package for each abonement whose package is missing from
     * servicesDomain while its own row is present. The placeholder is a VODPACKAGE with the
     * package id and start and end dates 1 ms and 2 ms after the epoch, and a state-1 abonement is
     * also added to the connected list. Example: abonements 10 and 11 both point at missing
     * package 7; only one placeholder is added, because the scan for 11 finds the one added for
     * 10.
     */
    public static List<ServiceDomain> clearAbonementsWithoutPackage(List<Service> linkedToAbonementServiceList, List<Service> linkedToAbonementServiceListWithStateConnect, List<ServiceDomain> servicesDomain) {
        for (Service serviceInDb : linkedToAbonementServiceList) {
            boolean deleteService = true;

            for (ServiceDomain sd : servicesDomain) {
                if (sd.service.getId().equals(serviceInDb.getPackageId())) {
                    deleteService = false;
                    break;
                }
            }

            if (deleteService) {
                for (ServiceDomain sd : servicesDomain) {
                    if (sd.service.getId().equals(serviceInDb.getId())) {
                        if (serviceInDb.getServiceType() == ServiceType.VODABONEMENT || serviceInDb.getServiceType() == ServiceType.ESTVODABONEMENT) {
                            Service s = new Service();
                            s.setId(serviceInDb.getPackageId());
                            s.setStartDate(new Date(1L));
                            s.setEndDate(new Date(2L));
                            s.setServiceType(ServiceType.VODPACKAGE);
                            servicesDomain.add(new ServiceDomain(s, 0, true, serviceInDb.getId()));
                            if (serviceInDb.getServiceState() == 1) {
                                linkedToAbonementServiceListWithStateConnect.add(serviceInDb);
                            }
                            // Leaving the inner for-each right after the add keeps its iterator
                            // from advancing over the list it just changed. With a fail-fast list
                            // such as ArrayList, advancing would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }

        }
        return servicesDomain;
    }

    /**
     * The clause has one "?" per service type, joined by OR.
     */
    public static String getSelectionForServiceByType(int serviceTypes) {
        // Example: 3 gives three tests joined by OR, each followed by a space. A count of 0 or
        // less still gives one placeholder, so at least one selection argument is always needed.
        StringBuilder selection = new StringBuilder();

        selection.append("service_service_type = ? ");
        for (int i = 1; i < serviceTypes; i++) {
            selection.append("OR service_service_type = ? ");
        }
        return selection.toString();
    }

}
