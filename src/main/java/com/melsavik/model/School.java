package com.melsavik.model;

import com.melsavik.dto.SchoolIntegration;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SCHOOL".
 */
public class School implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String city;
    private String guid;
    private String email;
    private String name;
    private Integer type;
    private Long partnerId;
    private Integer productType;
    private Long countryId;

    // KEEP METHODS
    // Sent with the user by the server; not columns of the SCHOOL table.
    private Integer category;
    private List<SchoolIntegration> integrations;

    public Integer getCategory() {
        return category;
    }

    public List<SchoolIntegration> getIntegrations() {
        return integrations;
    }
    // KEEP METHODS END

    public School() {
    }

    public School(Long id) {
        this.id = id;
    }

    public School(Long id, String city, String guid, String email, String name, Integer type, Long partnerId, Integer productType, Long countryId) {
        this.id = id;
        this.city = city;
        this.guid = guid;
        this.email = email;
        this.name = name;
        this.type = type;
        this.partnerId = partnerId;
        this.productType = productType;
        this.countryId = countryId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }
}
