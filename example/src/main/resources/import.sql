insert into INFO (INFO_TYPE, INFO_VALUE) values ('level', 'gold')
insert into INFO (INFO_TYPE, INFO_VALUE) values ('level', 'silver')
