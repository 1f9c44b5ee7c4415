/* Stand-in for the maker's platform (Poseidon): the certificate service, looked up in the runtime's registry. */
package com.nokia.em.poseidon.services.certificate;

public interface CertificateService {
}
