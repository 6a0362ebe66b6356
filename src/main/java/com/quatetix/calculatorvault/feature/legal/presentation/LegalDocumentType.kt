package com.quatetix.calculatorvault.feature.legal.presentation

/** The legal documents, in list order (the login dialog links UserAgreement and PrivacyPolicy). */
enum class LegalDocumentType { PrivacyPolicy, ChildrenPrivacyPolicy, UserAgreement, PersonalInformationList, ThirdPartySdkList, PermissionDescription }
