var eggs = [
/*END*/
];
